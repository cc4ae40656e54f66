package at.mana.exec.command.impl.adb;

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

/**
 * Class representing an ADB command
 * 
 *
 */
public abstract class AdbCommand implements AsyncCommand<AdbCommandResult> {

	/**
	 * The trailing space lets the subcommand be appended directly, and parsing splits the joined
	 * string on whitespace.
	 */
	private static final String ADB_COMMAND = "adb ";
	private CommandWatcher commandWatcher;

	@Override
	public AdbCommandResult execute() throws CommandExecutionException {
		
		OutputStream stdOut = createOutputStream();
		PumpStreamHandler psh = new PumpStreamHandler(stdOut);
		
		// Subcommands with several words, such as the instrument one, become separate arguments
		// here.
		CommandLine cl = CommandLine.parse(ADB_COMMAND + commandType());
		// The library skips a null array and null entries, so subclasses return null for flags
		// that are off.
		cl.addArguments(commandArguments(), false);

		DefaultExecutor exec = new DefaultExecutor();
		exec.setStreamHandler(psh);
		try {
			// DefaultExecutor throws ExecuteException on any nonzero exit, so a returned result
			// normally holds 0. The single-stream PumpStreamHandler sends stdout and stderr into
			// the same stdOut.
			return new AdbCommandResult(exec.execute(cl), stdOut, null);
		} catch (IOException e) {
			throw new CommandExecutionException(e);
		}
		
	}
	
	/**
	 * Execute the command asynchronously
	 */
	public void executeAsync(CommandResultHandler<AdbCommandResult> resultHandler) throws CommandExecutionException {
		
		OutputStream stdOut = createOutputStream();
		PumpStreamHandler psh = new PumpStreamHandler(stdOut);
		
		CommandLine cl = CommandLine.parse(ADB_COMMAND + commandType());
		cl.addArguments(commandArguments(), false);

		DefaultExecutor exec = new DefaultExecutor();
		// A timeout of Long.MAX_VALUE never fires in practice, so the watchdog serves only for
		// stopping or killing by hand. Each call replaces the previous watcher.
		commandWatcher = new AdbCommandWatchdog(Long.MAX_VALUE);
		exec.setWatchdog((AdbCommandWatchdog) commandWatcher);
		exec.setStreamHandler(psh);
		try {
			// This returns at once. The preset 1 is overwritten with the real exit value when the
			// process ends, and only a failure to start throws here.
			exec.execute(cl, new ResultAwareExecuteResultHandler(new AdbCommandResult(1, stdOut, null), commandWatcher, resultHandler));
		} catch (IOException e) {
			throw new CommandExecutionException(e);
		}
		
	}
	
	/**
	 * This ExecuteResultHandler will call a Handler to handle the result of the command execution
	 *
	 */
	private class ResultAwareExecuteResultHandler extends DefaultExecuteResultHandler {
		
		private AdbCommandResult adbCommandResult;
		private CommandResultHandler<AdbCommandResult> handler;
		private CommandWatcher watchdog;
		
		/**
		 * Create a new ResultAwareExecuteResultHandler with a existing AdbCommandResult and a existing CommandResultHandler
		 * 
		 * @param adbCommandResult the result to handle
		 * @param handler the result handler
		 * @param watchdog 
		 */
		ResultAwareExecuteResultHandler(AdbCommandResult adbCommandResult, CommandWatcher watchdog, CommandResultHandler<AdbCommandResult> handler) {
			this.adbCommandResult = adbCommandResult;
			this.handler = handler;
			this.watchdog = watchdog;
		}
		
		@Override
		public void onProcessComplete(int exitValue) {
			// Call super first so that getExitValue reports this run.
			super.onProcessComplete(exitValue);
			//set the result in the AdbCommandResult object
			adbCommandResult.setResult(getExitValue());
			//try to flush the stdOut
			try {
				adbCommandResult.getStdOut().flush();
			} catch (IOException e) {
				e.printStackTrace();
			}
			//call the CommandResultHandler to process the result
			if(handler != null) {
				handler.processResult(adbCommandResult, watchdog);
			}
		}

		@Override
		public void onProcessFailed(ExecuteException e) {
			// The exit value comes from the exception, and the handler is told just as on success.
			super.onProcessFailed(e);
			//set the result in the AdbCommandResult object
			adbCommandResult.setResult(getExitValue());
			//call the CommandResultHandler to process the result
			if(handler != null) {
				handler.processResult(adbCommandResult, watchdog);
			}
		}
		
	}

	/**
	 * Return the internal {@link CommandWatcher} to stop or kill this ADB command manually
	 * 
	 * @return the commandWatcher used to manage this command
	 */
	public CommandWatcher getCommandWatcher() {
		// Null until executeAsync has been called.
		return commandWatcher;
	}
	
	private class AdbCommandWatchdog extends ExecuteWatchdog implements CommandWatcher {
		
		public AdbCommandWatchdog(long timeout) {
			super(timeout);
		}

		@Override
		public void stopCommandExecution() {
			// This ends the process through the watchdog's timeout path, then stops the watchdog.
			timeoutOccured(null);
			stop();
		}

		@Override
		public void killCommandExecution() {
			destroyProcess();
		}
		
	}

	/**
	 * Called once per execution, and the stream becomes the result's stdOut.
	 */
	protected abstract OutputStream createOutputStream();
	
	protected abstract String commandType();
	
	protected abstract String[] commandArguments();
}
