/*
 * Sends a message to a number by running osascript on an AppleScript from the classpath, with the
 * number and the quoted message as arguments. As a lazy prototype bean, each instance is made with
 * its own number and message, and scriptLocation comes from the imessage.script property. Any
 * IOException while copying the script or running it becomes a CommandExecutionException.
 */
package at.mana.exec.command.impl.applescript;

import at.mana.exec.Command;
import at.mana.exec.CommandExecutionException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import org.apache.commons.exec.CommandLine;
import org.apache.commons.exec.DefaultExecutor;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component
@Scope("prototype")
@Lazy
public class IMessageCommand implements Command<Void> {

  private static final String OS_SCRIPT_COMMAND = "osascript ";
  @Value("${imessage.script}")
  private String scriptLocation;

  private String number;

  private String message;

  public IMessageCommand(String number, String message) {
    this.number = number;
    this.message = message;
  }

  @Override
  public Void execute() throws CommandExecutionException {

    try {
      CommandLine cl = CommandLine.parse(OS_SCRIPT_COMMAND + commandScript());
      // Quoting is turned off, so the double quotes added in commandArguments reach the script as
      // they are.
      cl.addArguments(commandArguments(), false);
      DefaultExecutor exec = new DefaultExecutor();
      // DefaultExecutor treats a non-zero exit value as an ExecuteException, which is an
      // IOException, so a failing script is reported as a CommandExecutionException.
      exec.execute(cl);
    } catch (IOException e) {
      throw new CommandExecutionException(e);
    }
    return null;
  }

  private String commandScript() throws IOException {
    URL imessageScript = getClass().getClassLoader().getResource(scriptLocation);

    if (imessageScript == null) {
      throw new FileNotFoundException();
    }

    // The URL's path is no file path in a jar or under a folder with spaces, so osascript gets a
    // copy of the script in a file of its own.
    Path script = Files.createTempFile("imessage", ".applescript");
    script.toFile().deleteOnExit();
    try (InputStream in = imessageScript.openStream()) {
      // REPLACE_EXISTING is needed because createTempFile has already made the empty file.
      Files.copy(in, script, StandardCopyOption.REPLACE_EXISTING);
    }
    return script.toString();
  }

  protected String[] commandArguments() {
    return new String[] {
        number,
        "\"" + message + "\""
    };
  }
}
