/*
 * Carries a path and the streams for normal and error output; built via Lombok's builder and read
 * through getters only.
 */
package at.mana.exec.gradle;

import java.io.OutputStream;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;

@AllArgsConstructor(access = AccessLevel.PACKAGE)
@Builder
@Getter
public class GradleBuildParam {
    private String path;
    private OutputStream outputStream;
    private OutputStream errOutputStream;
}
