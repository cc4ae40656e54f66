/*
 * Runs a Python script chosen by a subclass with the python.executable interpreter, either
 * blocking or in the background, and pumps the script's output into the subclass's stream. Both
 * paths build one command line from the executable, getPythonScriptName and commandArguments. The
 * background path keeps its watchdog in commandWatcher. When the process ends, it fills a
 * PythonCommandResult and passes it, with that watcher, to the caller's handler.
 */
package at.mana.exec.command.impl.python;

import at.mana.exec.AsyncCommand;
import at.mana.exec.CommandExecutionException;
import at.mana.exec.CommandResultHandler;
import at.mana.exec.CommandWatcher;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.commons.exec.CommandLine;
import org.apache.commons.exec.DefaultExecuteResultHandler;
import org.apache.commons.exec.DefaultExecutor;
import org.apache.commons.exec.ExecuteException;
import org.apache.commons.exec.ExecuteWatchdog;
import org.apache.commons.exec.PumpStreamHandler;
import org.springframework.beans.factory.annotation.Value;

public abstract class PythonCommand implements AsyncCommand<PythonCommandResult> {

    @Value("${python.executable}")
    private String pythonExecutablePath;

    private CommandWatcher commandWatcher;

    @Override
    public PythonCommandResult execute() throws CommandExecutionException {
        OutputStream stdOut = createOutputStream();
        // The single-stream constructor sends both standard output and standard error into stdOut.
        PumpStreamHandler psh = new PumpStreamHandler(stdOut);

        // define CommandLine from python executable and script name, add commandArguments()
        CommandLine cl = CommandLine.parse(pythonExecutablePath + " " + getPythonScriptName());
        cl.addArguments(commandArguments(), false);
        // create new default executor and execute cl
        DefaultExecutor exec = new DefaultExecutor();
        exec.setStreamHandler(psh);
        try {
            // Blocks until the script exits, and the exit value becomes the result. A nonzero exit
            // throws ExecuteException, which is wrapped like any other IOException.
            return new PythonCommandResult(exec.execute(cl), stdOut);
        }catch(IOException e){
            throw new CommandExecutionException(e);
        }
    }

    public void executeAsync(CommandResultHandler<PythonCommandResult> resultHandler) throws CommandExecutionException {
        OutputStream stdOut = createOutputStream();
        PumpStreamHandler psh = new PumpStreamHandler(stdOut);

        // define CommandLine from python executable and script name, add commandArguments()
        CommandLine cl = CommandLine.parse(pythonExecutablePath + " " + getPythonScriptName());
        cl.addArguments(commandArguments(), false);
        // create new default executor and execute cl
        DefaultExecutor exec = new DefaultExecutor();
        // A timeout of Long.MAX_VALUE milliseconds does not elapse in practice, so the process
        // ends on its own or through the watcher. Each call replaces the watcher from the previous
        // call.
        commandWatcher = new PythonCommandWatchdog(Long.MAX_VALUE);
        exec.setWatchdog((ExecuteWatchdog) commandWatcher);
        exec.setStreamHandler(psh);
        try {
            // Returns at once while the process runs on another thread, where the handler fires.
            // The result starts at 1 and is overwritten with the real exit value on completion or
            // failure.
            exec.execute(cl, new ResultAwareExecuteResultHandler(new PythonCommandResult(1, stdOut), commandWatcher, resultHandler));
        }catch(IOException e){
            throw new CommandExecutionException(e);
        }
    }

    /**
     * Returns the watcher to stop or kill the script started by executeAsync; null before that.
     */
    public CommandWatcher getCommandWatcher() {
        return commandWatcher;
    }

    // subclasses provide the stream receiving the process output
    protected abstract OutputStream createOutputStream();

    protected abstract String getPythonScriptName();

    // subclasses provide the command arguments
    protected abstract String[] commandArguments();


    private class PythonCommandWatchdog extends ExecuteWatchdog implements CommandWatcher{

        public PythonCommandWatchdog(long timeout) {
            super(timeout);
        }

        @Override
        public void stopCommandExecution() {
            // Runs the watchdog's timeout handling straight away to end the process, then stops
            // the watchdog.
            timeoutOccured(null);
            stop();
        }

        @Override
        public void killCommandExecution(){
            destroyProcess();
        }
    }

    /**
     * Bridges the Commons Exec completion callbacks to the caller's CommandResultHandler, carrying
     * the result object whose stream holds the output.
     */
    private class ResultAwareExecuteResultHandler extends DefaultExecuteResultHandler{

        private PythonCommandResult pythonCommandResult;
        private CommandResultHandler<PythonCommandResult> handler;
        private CommandWatcher watchdog;

        ResultAwareExecuteResultHandler(PythonCommandResult pythonCommandResult, CommandWatcher watchdog, CommandResultHandler<PythonCommandResult> handler){
            this.pythonCommandResult = pythonCommandResult;
            this.handler = handler;
            this.watchdog = watchdog;
        }

        @Override
        public void onProcessComplete(int exitValue) {
            // The base handler records the exit value and marks the run finished; getExitValue
            // below reads that value.
            super.onProcessComplete(exitValue);

            // copy the exit value recorded by the base handler into the result
            pythonCommandResult.setResult(getExitValue());
            try {
                // Flushing pushes any buffered output into the stream before the callback reads
                // it. A flush failure is only printed, and the callback still runs.
                pythonCommandResult.getResultStream().flush();
            }catch (IOException e){
                e.printStackTrace();
            }

            if(handler != null)
                handler.processResult(pythonCommandResult, watchdog);
        }

        @Override
        public void onProcessFailed(ExecuteException e) {
            // The base handler stores the exception and takes its exit value, so the callback sees
            // that exit code in the result.
            super.onProcessFailed(e);

            // copy the exit value recorded by the base handler into the result
            pythonCommandResult.setResult(getExitValue());

            if(handler != null)
                handler.processResult(pythonCommandResult, watchdog);
        }
    }

}
