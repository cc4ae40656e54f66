/*
 * Runs the neo4j program synchronously with the subcommand from a Neo4jParam, plus any extra
 * arguments from commandArguments. Each prototype bean is built around one param, so a command
 * object always runs the same subcommand.
 */
package at.mana.exec.command.impl.neo4j;

import at.mana.exec.Command;
import at.mana.exec.CommandExecutionException;
import at.mana.exec.command.impl.neo4j.param.Neo4jParam;

import java.io.IOException;

import org.apache.commons.exec.CommandLine;
import org.apache.commons.exec.DefaultExecutor;
import org.springframework.context.annotation.Lazy;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component
@Scope("prototype")
@Lazy
public class Neo4jCommand implements Command<Void> {
    /**
     * The trailing space separates the program from the subcommand when the two strings are
     * joined.
     */
    private static final String NEO4J_COMMAND = "neo4j ";
    private Neo4jParam param;

    public Neo4jCommand(Neo4jParam param) {
        this.param = param;
    }

    @Override
    public Void execute() throws CommandExecutionException {
        // define CommandLine, add param.param() and commandArguments()
        try {
            // With a Neo4jStartParam this parses "neo4j start" into the executable neo4j and the
            // argument start.
            CommandLine cl = CommandLine.parse(NEO4J_COMMAND + param.param());
            cl.addArguments(commandArguments(), false);
            // create new default executor and execute cl
            DefaultExecutor exec = new DefaultExecutor();
            // Blocks until neo4j exits; a nonzero exit throws ExecuteException, an IOException
            // that is wrapped below.
            exec.execute(cl);
        }catch(IOException e){
            throw new CommandExecutionException(e);
        }

        return null;
    }

    // subclasses may override this to provide command arguments
    protected String[] commandArguments(){
        return null;
    }
}
