/*
 * Runs three commands end to end through the Spring context built from ExecConfig. First comes an
 * ADB device listing written straight to standard output. Next, a shell copy of README.md goes
 * into a temporary file, whose size is then printed. Last, a Maven validate of the working
 * directory prints its exit code. The try-with-resources closes the context after the last
 * command.
 */
import at.mana.exec.ExecConfig;
import at.mana.exec.command.impl.adb.AdbCommandFactory;
import at.mana.exec.command.impl.adb.AdbDeviceCommand;
import at.mana.exec.command.impl.adb.param.AdbDeviceCommandParam;
import at.mana.exec.command.impl.maven.MavenCommandFactory;
import at.mana.exec.command.impl.maven.MavenValidateCommand;
import at.mana.exec.command.impl.shell.CopyCommand;
import at.mana.exec.command.impl.shell.ShellCommandFactory;
import at.mana.exec.command.impl.shell.param.ShellCopyParam;

import java.nio.file.Files;
import java.nio.file.Path;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * Short example: builds the Spring context, takes commands from the factories, runs them and prints what comes back.
 */
public class Example {
    public static void main(String[] args) throws Exception {
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(ExecConfig.class)) {
            System.out.println("attached devices:");
            // The long listing goes to System.out as the command runs, so the returned result is
            // not used for printing.
            context.getBean(AdbCommandFactory.class)
                    .createAdbCommand(AdbDeviceCommand.class, new AdbDeviceCommandParam(true, System.out)).execute();

            // The temporary file is created empty and serves as the copy target; it is deleted
            // again once its size is printed.
            Path copy = Files.createTempFile("readme", ".md");
            context.getBean(ShellCommandFactory.class)
                    .createIMessageCommand(CopyCommand.class, new ShellCopyParam("README.md", copy.toString(), false)).execute();
            System.out.println("copied README.md: " + Files.size(copy) + " bytes in " + copy);
            Files.delete(copy);

            // "." is the project folder given to Maven; result() is the build's exit code, so a
            // failing validate prints a non-zero code instead of throwing.
            int exitCode = context.getBean(MavenCommandFactory.class).createMavenCommand(MavenValidateCommand.class, ".").execute().result();
            System.out.println("mvn validate on this project: exit code " + exitCode);
        }
    }
}
