/*
 * Checks the copy and remove shell commands from ShellCommandFactory on real files in a per-test
 * temporary folder. The cases cover recursive folders and missing paths that must throw
 * CommandExecutionException. The helpers build a new command for each call from the path strings
 * and a recursive flag. One context is shared by all tests.
 */
package at.mana.exec.command.impl.shell;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import at.mana.exec.CommandExecutionException;
import at.mana.exec.ExecConfig;
import at.mana.exec.command.impl.shell.param.ShellCopyParam;
import at.mana.exec.command.impl.shell.param.ShellRemoveParam;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

class ShellCommandTest {

    private static AnnotationConfigApplicationContext context;
    private static ShellCommandFactory factory;

    @TempDir
    Path dir;

    @BeforeAll
    static void startContext() {
        context = new AnnotationConfigApplicationContext(ExecConfig.class);
        factory = context.getBean(ShellCommandFactory.class);
    }

    @AfterAll
    static void closeContext() {
        context.close();
    }

    private void copy(Path source, Path destination, boolean recursive) throws CommandExecutionException {
        factory.createIMessageCommand(CopyCommand.class, new ShellCopyParam(source.toString(), destination.toString(), recursive)).execute();
    }

    private void remove(Path location, boolean recursive) throws CommandExecutionException {
        factory.createIMessageCommand(RemoveCommand.class, new ShellRemoveParam(location.toString(), recursive)).execute();
    }

    @Test
    void eachCopyTakesItsOwnPaths() throws Exception {
        Files.writeString(dir.resolve("a.txt"), "first");
        Files.writeString(dir.resolve("b.txt"), "second");
        // Two copies in a row must each use their own source and target, which would fail if a
        // command kept the paths of an earlier one.
        copy(dir.resolve("a.txt"), dir.resolve("a-copy.txt"), false);
        copy(dir.resolve("b.txt"), dir.resolve("b-copy.txt"), false);
        assertEquals("first", Files.readString(dir.resolve("a-copy.txt")));
        assertEquals("second", Files.readString(dir.resolve("b-copy.txt")));
    }

    @Test
    void copiesAndRemovesFoldersRecursively() throws Exception {
        Files.createDirectories(dir.resolve("tree/sub"));
        Files.writeString(dir.resolve("tree/sub/leaf.txt"), "leaf");
        // Copying a folder needs the recursive flag; the whole tree, subfolder and file, arrives
        // under copy.
        copy(dir.resolve("tree"), dir.resolve("copy"), true);
        assertEquals("leaf", Files.readString(dir.resolve("copy/sub/leaf.txt")));

        remove(dir.resolve("copy"), true);
        assertFalse(Files.exists(dir.resolve("copy")));
        // a folder is no file: without -r it stays
        assertThrows(CommandExecutionException.class, () -> remove(dir.resolve("tree"), false));
        // Non-recursive removal works on a single file.
        remove(dir.resolve("tree/sub/leaf.txt"), false);
        assertFalse(Files.exists(dir.resolve("tree/sub/leaf.txt")));
    }

    @Test
    void missingSourceFails() {
        // A missing path makes both copy and remove throw instead of finishing quietly.
        assertThrows(CommandExecutionException.class, () -> copy(dir.resolve("missing"), dir.resolve("to"), false));
        assertThrows(CommandExecutionException.class, () -> remove(dir.resolve("missing"), false));
    }
}
