/*
 * Method annotation with a required file name, stored in class files but not kept for runtime
 * reflection.
 */
package at.mana.exec.rapl;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.CLASS)
public @interface TraceMana {
    String fileName();
}
