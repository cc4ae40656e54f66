/*
 * Runs rm synchronously on one location, adding -r when the ShellRemoveParam asks for recursion.
 * Each prototype bean is built around one param.
 */
package at.mana.exec.command.impl.shell;

import at.mana.exec.Command;
import at.mana.exec.CommandExecutionException;
import at.mana.exec.command.impl.shell.param.ShellRemoveParam;

import java.io.IOException;

import org.apache.commons.exec.CommandLine;
import org.apache.commons.exec.DefaultExecutor;
import org.springframework.context.annotation.Lazy;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component
@Scope("prototype")
@Lazy
public class RemoveCommand implements Command<Void> {
    private static final String REMOVE_COMMAND = "rm ";
    private ShellRemoveParam param;

    public RemoveCommand(ShellRemoveParam param) {
        this.param = param;
    }

    @Override
    public Void execute() throws CommandExecutionException {
        // define CommandLine, add commandArguments()
        try {
            // Parsing ignores the trailing space, leaving rm as the executable with no arguments
            // yet.
            CommandLine cl = CommandLine.parse(REMOVE_COMMAND);
            cl.addArguments(commandArguments(), false);
            // create new default executor and execute cl
            DefaultExecutor exec = new DefaultExecutor();
            // Blocks until rm exits; a nonzero exit throws ExecuteException, which is caught as an
            // IOException and wrapped.
            exec.execute(cl);
        } catch (IOException e) {
            throw new CommandExecutionException(e);
        }

        return null;
    }

    protected String[] commandArguments() {
        // Without recursion the first entry is null and addArgument skips it, so location x gives
        // "rm x" and the recursive case gives "rm -r x".
        return new String[]{param.isRecursive() ? "-r" : null, param.getLocation()};
    }
}
