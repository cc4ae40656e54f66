/*
 * Checks the GradleBuildCommand bean from a Spring context built on ExecConfig across three
 * projects, each driven through the build helper that packs a path and captured output streams
 * into a GradleBuildParam. The context is created once before all tests and closed after them, so
 * every test shares one command instance. The stub app must build and leave its APKs and
 * instrumentation marker behind. A wrapper-only project runs but fails with a finished time, and a
 * missing folder fails with none.
 */
package at.mana.exec.gradle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import at.mana.exec.ExecConfig;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * Builds stubs/android-app, whose wrapper names the distribution made from Debian's gradle.
 */
class GradleBuildCommandTest {

    /**
     * Resolved from the module's working directory to a sibling stubs folder, then made absolute
     * and normalized so the path string and the file URI built from it carry no "..".
     */
    private static final Path APP = Path.of("..", "stubs", "android-app").toAbsolutePath().normalize();
    private static AnnotationConfigApplicationContext context;
    private static GradleBuildCommand command;

    @TempDir
    Path dir;

    @BeforeAll
    static void startContext() {
        context = new AnnotationConfigApplicationContext(ExecConfig.class);
        command = context.getBean(GradleBuildCommand.class);
    }

    @AfterAll
    static void closeContext() {
        context.close();
    }

    private GradleBuildResult build(Path project, ByteArrayOutputStream output) {
        // Error output goes to a fresh stream that is dropped; only standard output reaches the
        // caller's stream.
        return command.build(GradleBuildParam.builder().path(project.toString()).outputStream(output).errOutputStream(new ByteArrayOutputStream()).build());
    }

    @Test
    void buildsTheProject() throws Exception {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        GradleBuildResult result = build(APP, output);
        // The captured build log is the failure message, so a broken build shows its output.
        assertTrue(result.isSuccess(), output.toString());
        assertNotNull(result.getFinished());
        assertTrue(output.toString().contains("BUILD SUCCESSFUL"));
        assertTrue(Files.exists(APP.resolve("build/outputs/apk/app-debug.apk")));
        // The marker file must hold exactly the manifest name, with no trailing newline.
        assertEquals("AndroidManifest.xml", Files.readString(APP.resolve("build/outputs/instrumented.txt")));
        assertTrue(Files.exists(APP.resolve("build/outputs/apk/app-debug-androidTest.apk")));
    }

    @Test
    void projectWithoutTheTasksFails() throws Exception {
        // Builds a minimal project: empty settings and no build script, so the tasks the command
        // asks for do not exist.
        Files.createDirectories(dir.resolve("gradle/wrapper"));
        Files.writeString(dir.resolve("settings.gradle"), "");
        Files.copy(APP.resolve("gradle.properties"), dir.resolve("gradle.properties"));
        // The wrapper points at the same distribution zip the app uses, through a file URI, so
        // this build starts the same way as the app's.
        Files.writeString(dir.resolve("gradle/wrapper/gradle-wrapper.properties"),
                "distributionUrl=" + APP.resolve("gradle/wrapper/gradle-4.4.1-bin.zip").toUri() + "\n");
        GradleBuildResult result = build(dir, new ByteArrayOutputStream());
        assertFalse(result.isSuccess());
        // A failing build still sets a finished value, unlike the missing-folder case below.
        assertNotNull(result.getFinished());
    }

    @Test
    void missingFolderIsNotBuilt() {
        // The folder is never created inside the temp dir.
        GradleBuildResult result = build(dir.resolve("missing"), new ByteArrayOutputStream());
        assertFalse(result.isSuccess());
        assertNull(result.getFinished());
    }
}
