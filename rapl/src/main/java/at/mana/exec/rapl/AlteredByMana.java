/*
 * Marks methods with an annotation that has no members; it is stored in class files but not
 * readable through runtime reflection.
 */
package at.mana.exec.rapl;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.CLASS)
public @interface AlteredByMana {
}
