/*
 * Runs cp synchronously to copy source to destination, adding -r when the ShellCopyParam asks for
 * recursion. Each prototype bean is built around one param.
 */
package at.mana.exec.command.impl.shell;

import at.mana.exec.Command;
import at.mana.exec.CommandExecutionException;
import at.mana.exec.command.impl.shell.param.ShellCopyParam;

import java.io.IOException;

import org.apache.commons.exec.CommandLine;
import org.apache.commons.exec.DefaultExecutor;
import org.springframework.context.annotation.Lazy;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component
@Scope("prototype")
@Lazy
public class CopyCommand implements Command<Void> {
    private static final String COPY_COMMAND = "cp ";
    private ShellCopyParam param;

    public CopyCommand(ShellCopyParam param) {
        this.param = param;
    }

    @Override
    public Void execute() throws CommandExecutionException {
        // define CommandLine, add commandArguments()
        try {
            // Parsing ignores the trailing space, leaving cp as the executable with no arguments
            // yet.
            CommandLine cl = CommandLine.parse(COPY_COMMAND);
            cl.addArguments(commandArguments(), false);
            // create new default executor and execute cl
            DefaultExecutor exec = new DefaultExecutor();
            // Blocks until cp exits; a nonzero exit throws ExecuteException, which is caught as an
            // IOException and wrapped.
            exec.execute(cl);
        }catch (IOException e){
            throw new CommandExecutionException(e);
        }

        return null;
    }

    protected String[] commandArguments(){
        // Without recursion the first entry is null, which Commons Exec's addArgument skips. So
        // copying a to b runs "cp a b", and the recursive case runs "cp -r a b".
        return new String[]{param.isRecursive() ? "-r" : null, param.getSource(), param.getDestination()};
    }
}
