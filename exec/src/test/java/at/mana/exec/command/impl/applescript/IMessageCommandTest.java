/*
 * Sends messages through the IMessage command against a stub osascript that appends one line per
 * message to the file named in OSASCRIPT_OUTBOX. Each line starts with the recipient and a tab.
 * The first test checks that two commands from the same factory keep their own recipient and text.
 * The second copies the bundled script into a folder whose name contains a space and points the
 * imessage.script property at it.
 */
package at.mana.exec.command.impl.applescript;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import at.mana.exec.ExecConfig;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * Runs against stubs/osascript, which records each message sent in OSASCRIPT_OUTBOX.
 */
class IMessageCommandTest {

    @Test
    void sendsEachMessageToItsOwnNumber() throws Exception {
        Path outbox = Path.of(System.getenv("OSASCRIPT_OUTBOX"));
        // Cleared first so the line counts below see only this test's messages.
        Files.deleteIfExists(outbox);
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(ExecConfig.class)) {
            IMessageCommandFactory factory = context.getBean(IMessageCommandFactory.class);
            factory.createIMessageCommand(IMessageCommand.class, "+436641111111", "measurement started").execute();
            factory.createIMessageCommand(IMessageCommand.class, "+436642222222", "measurement done").execute();
        }
        List<String> sent = Files.readAllLines(outbox);
        assertEquals(2, sent.size());
        assertTrue(sent.get(0).startsWith("+436641111111\t") && sent.get(0).contains("measurement started"), sent.get(0));
        assertTrue(sent.get(1).startsWith("+436642222222\t") && sent.get(1).contains("measurement done"), sent.get(1));
    }

    @Test
    void findsTheScriptInAFolderWithASpace() throws Exception {
        Path outbox = Path.of(System.getenv("OSASCRIPT_OUTBOX"));
        Files.deleteIfExists(outbox);
        // Resolves the test classes' location on disk; toURI decodes escaped characters so the
        // path is usable for the folder with the space.
        Path folder = Path.of(IMessageCommandTest.class.getProtectionDomain().getCodeSource().getLocation().toURI()).resolve("my scripts");
        try (InputStream script = IMessageCommandTest.class.getResourceAsStream("/imessage.applescript")) {
            Files.createDirectories(folder);
            Files.copy(script, folder.resolve("imessage.applescript"), StandardCopyOption.REPLACE_EXISTING);
        }
        // Set before building the context so the relative script path is in effect when it starts,
        // and cleared in finally so later contexts use the default.
        System.setProperty("imessage.script", "my scripts/imessage.applescript");
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(ExecConfig.class)) {
            context.getBean(IMessageCommandFactory.class).createIMessageCommand(IMessageCommand.class, "+436641111111", "measurement started").execute();
        } finally {
            System.clearProperty("imessage.script");
        }
        // One recorded line shows the script in the spaced folder was found and run.
        assertEquals(1, Files.readAllLines(outbox).size());
    }
}
