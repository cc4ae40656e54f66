/*
 * Runs a fixed sequence of Gradle tasks on a project directory through the Gradle Tooling API and
 * returns the outcome as a GradleBuildResult. build opens a project connection, requests clean,
 * assemble, the instrument task and test assembly, sends Gradle's output to the caller's streams
 * and records success and a finish time.
 */
package at.mana.exec.gradle;

import java.io.File;
import java.time.LocalDateTime;

import org.apache.commons.lang3.NotImplementedException;
import org.gradle.tooling.BuildException;
import org.gradle.tooling.BuildLauncher;
import org.gradle.tooling.GradleConnector;
import org.gradle.tooling.ProjectConnection;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Runs the Gradle build of a project directory in one blocking call and reports whether it
 * succeeded.
 */
@Component
public class GradleBuildCommand {
    /**
     * Task names come from Spring properties, so a different clean or assemble task needs only a
     * configuration change.
     */
    @Value("${gradle.clean}")
    private String androidCleanTask;

    @Value("${gradle.android.assemble}")
    private String androidCompileTask;

    @Value("${gradle.android.assembleTest}")
    private String androidTestCompileTask;

    /**
     * Unlike the other three tasks, this name is fixed in code rather than read from properties.
     */
    private static final String INSTRUMENT_TASK = "instrument";

    public GradleBuildResult build(GradleBuildParam param) {
        File buildPath = new File(param.getPath());
        GradleBuildResult.GradleBuildResultBuilder result = GradleBuildResult
                .builder()
                .errOutputStream(param.getErrOutputStream())
                .outputStream(param.getOutputStream())
                .success(false);

        // If the directory does not exist, no build runs: success stays false and finished stays
        // null.
        if (buildPath.exists()) {
            // Try-with-resources closes the connection on both success and BuildException, before
            // the finally block runs.
            try (ProjectConnection connection = GradleConnector.newConnector()
                    .forProjectDirectory(buildPath)
                    .connect()) {

                // Tasks are requested in this order: clean, assemble, instrument, then test
                // assembly.
                BuildLauncher launcher = connection.newBuild()
                        .forTasks(new String[]{androidCleanTask, androidCompileTask, INSTRUMENT_TASK, androidTestCompileTask});
                launcher.setStandardError(param.getErrOutputStream());
                launcher.setStandardOutput(param.getOutputStream());
                // Blocks until the build ends; only BuildException is caught, so other exceptions
                // from connecting or running leave build without returning.
                launcher.run();
                result.success(true);
            } catch (BuildException e) {
                result.success(false);
            } finally {
                // Once the directory exists, finished is set whether the build passed or failed.
                result.finished(LocalDateTime.now());
            }
        }

        return result.build();
    }

    /**
     * Always throws; only the blocking build method is usable.
     */
    public void buildAsync(String path) {
        throw new NotImplementedException("buildAsync method not available yet.");
    }
}
