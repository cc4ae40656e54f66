/*
 * Holds a build's output and error streams, a success flag and the finish time; Lombok generates
 * the builder, getters and setters.
 */
package at.mana.exec.gradle;

import java.io.OutputStream;
import java.time.LocalDateTime;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

@AllArgsConstructor(access = AccessLevel.PACKAGE)
@Builder
@Getter
@Setter
public class GradleBuildResult {
    private OutputStream outputStream;
    private OutputStream errOutputStream;
    private boolean success;
    private LocalDateTime finished;
}
