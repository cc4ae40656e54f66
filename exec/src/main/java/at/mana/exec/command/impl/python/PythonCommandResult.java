/*
 * Pairs a script's exit code with the stream that collected its output. The async handler creates
 * it with a placeholder of 1 and later calls setResult with the real exit value.
 */
package at.mana.exec.command.impl.python;

import at.mana.exec.CommandResult;

import java.io.OutputStream;

public class PythonCommandResult implements CommandResult {
    private int commandResult = -1;
    private OutputStream outputStream;

    public PythonCommandResult(int result, OutputStream outputStream){
        this.commandResult = result;
        this.outputStream = outputStream;
    }

    public OutputStream getResultStream(){
        return outputStream;
    }

    public void setResult(int result){
        commandResult = result;
    }

    @Override
    public int result() {
        return commandResult;
    }
}
