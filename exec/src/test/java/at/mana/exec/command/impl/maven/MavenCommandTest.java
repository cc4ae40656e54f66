/*
 * Runs real Maven builds of a tiny generated project in a temporary folder through
 * MavenCommandFactory. It checks exit codes, console output and the class files produced. It also
 * tests the path predicates and the normalizing helper of MavenDefaultPathElements. The POM's out
 * property names the build folder, so a parameter can redirect the output. One context and factory
 * are shared by all tests, and one test builds its own context with maven.home pointing at an
 * empty folder.
 */
package at.mana.exec.command.impl.maven;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import at.mana.core.util.KeyValuePair;
import at.mana.exec.CommandExecutionException;
import at.mana.exec.ExecConfig;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

class MavenCommandTest {

    // builds offline (.mvn/maven.config), with the compiler plugin that this build uses too
    private static final String POM = """
            <project xmlns="http://maven.apache.org/POM/4.0.0">
              <modelVersion>4.0.0</modelVersion>
              <groupId>demo</groupId>
              <artifactId>demo</artifactId>
              <version>1</version>
              <properties>
                <out>target</out>
                <maven.compiler.release>17</maven.compiler.release>
                <project.build.sourceEncoding>UTF-8</project.build.sourceEncoding>
              </properties>
              <build>
                <directory>${project.basedir}/${out}</directory>
                <plugins>
                  <plugin>
                    <groupId>org.apache.maven.plugins</groupId>
                    <artifactId>maven-compiler-plugin</artifactId>
                    <version>3.13.0</version>
                  </plugin>
                </plugins>
              </build>
            </project>
            """;

    private static AnnotationConfigApplicationContext context;
    private static MavenCommandFactory factory;

    /**
     * Fresh for each test, so every build starts without earlier output.
     */
    @TempDir
    Path project;

    @BeforeAll
    static void startContext() {
        context = new AnnotationConfigApplicationContext(ExecConfig.class);
        factory = context.getBean(MavenCommandFactory.class);
    }

    @AfterAll
    static void closeContext() {
        context.close();
    }

    /**
     * Writes the three files every build here needs; source becomes demo/Hello.java, so broken
     * code can be passed in to make compilation fail.
     */
    private void writeProject(String source) throws Exception {
        Files.writeString(project.resolve("pom.xml"), POM);
        Files.createDirectories(project.resolve(".mvn"));
        Files.writeString(project.resolve(".mvn/maven.config"), "-o");
        // The sources folder is resolved against the project folder, then the demo package folder
        // below it.
        Path sources = project.resolve(MavenDefaultPathElements.APPLICATION_SOURCES).resolve("demo");
        Files.createDirectories(sources);
        Files.writeString(sources.resolve("Hello.java"), source);
    }

    @Test
    void runsAGoalWithOutputAndParameters() throws Exception {
        writeProject("package demo; public class Hello {}");
        MavenCommand compile = factory.createMavenCommand(MavenCompileCommand.class, project.toString());
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Registered before execute so Maven's console output lands here; it doubles as the
        // assertion message, so a failed build shows its log.
        compile.registerOutputStream(output);
        assertEquals(0, compile.execute().result(), output.toString());
        assertTrue(output.toString().contains("BUILD SUCCESS"));
        // With the default out of target the classes land under target/classes.
        assertTrue(Files.exists(project.resolve("target/classes/demo/Hello.class")));

        MavenParameters parameters = new MavenParameters();
        // This pair overrides the POM property out, so ${project.basedir}/${out} becomes the
        // elsewhere folder and the classes land in elsewhere/classes.
        parameters.getParameters().add(new KeyValuePair<>("out", "elsewhere"));
        assertEquals(0, factory.createMavenCommand(MavenCompileCommand.class, project.toString()).execute(parameters).result());
        assertTrue(Files.exists(project.resolve("elsewhere/classes/demo/Hello.class")));
    }

    @Test
    void failingBuildReturnsItsExitCode() throws Exception {
        writeProject("package demo; public class Hello { broken }");
        // A compile error comes back as Maven's non-zero exit code, not as an exception.
        assertNotEquals(0, factory.createMavenCommand(MavenCompileCommand.class, project.toString()).execute().result());
    }

    @Test
    void runsTheMavenThatMavenHomeNames() throws Exception {
        writeProject("package demo; public class Hello {}");
        // With maven.home naming an empty folder no Maven can be started, so execute throws
        // instead of returning an exit code; clearing in finally keeps other contexts unaffected.
        System.setProperty("maven.home", Files.createDirectories(project.resolve("no-maven")).toString());
        try (AnnotationConfigApplicationContext other = new AnnotationConfigApplicationContext(ExecConfig.class)) {
            MavenCommand compile = other.getBean(MavenCommandFactory.class).createMavenCommand(MavenCompileCommand.class, project.toString());
            assertThrows(CommandExecutionException.class, compile::execute);
        } finally {
            System.clearProperty("maven.home");
        }
    }

    @Test
    void pathPredicatesAndNormalizing() {
        // EQ predicates match the relative folder exactly, not an absolute path or a path below
        // it.
        assertTrue(MavenDefaultPathElements.PATH_EQ_APPLICATION_SOURCES.test(Path.of("src/main/java")));
        assertFalse(MavenDefaultPathElements.PATH_EQ_APPLICATION_SOURCES.test(Path.of("/work/src/main/java")));
        assertFalse(MavenDefaultPathElements.PATH_EQ_TEST_SOURCES.test(Path.of("src/test/java/a")));
        // IN predicates match paths beneath a folder; a sibling that merely shares the name
        // prefix, like javax beside java, does not count.
        assertTrue(MavenDefaultPathElements.PATH_IN_TEST_SOURCES.test(Path.of("src/test/java/a/B.java")));
        assertTrue(MavenDefaultPathElements.PATH_IN_APPLICATION_BINARIES.test(Path.of("target/classes/a/B.class")));
        assertTrue(MavenDefaultPathElements.PATH_IN_APPLICATION_RESOURCES.test(Path.of("src/main/resources/x.properties")));
        assertFalse(MavenDefaultPathElements.PATH_IN_APPLICATION_SOURCES.test(Path.of("src/main/javax/B.java")));

        // A trailing slash is added only when missing, so "app" and "app/" both give "app/".
        assertEquals("app/", MavenDefaultPathElements.normalizePathString("app"));
        assertEquals("app/", MavenDefaultPathElements.normalizePathString("app/"));
    }
}
