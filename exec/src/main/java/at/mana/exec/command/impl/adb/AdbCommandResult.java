/*
 * Holds the outcome of one adb run: the exit value and the streams that the command's output was
 * pumped into. -1 stands for an exit value that is not yet known.
 */
package at.mana.exec.command.impl.adb;

import at.mana.exec.CommandResult;

import java.io.OutputStream;

public class AdbCommandResult implements CommandResult {

	private int result = -1;
	private OutputStream stdOut;
	private OutputStream stdErr;

	@Override
	public int result() {
		return result;
	}
	
	public AdbCommandResult() {
		this.result = -1;
	}

	/**
	 * AdbCommand passes the real exit value here on the synchronous path, or a placeholder of 1 on
	 * the async path that setResult later overwrites. stdErr is always passed as null there.
	 */
	protected AdbCommandResult(int result, OutputStream stdOut, OutputStream stdErr) {
		this.result = result;
		this.stdOut = stdOut;
		this.stdErr = stdErr;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public OutputStream getStdOut() {
		return stdOut;
	}

	public void setStdOut(OutputStream stdOut) {
		this.stdOut = stdOut;
	}

	public OutputStream getStdErr() {
		return stdErr;
	}

	public void setStdErr(OutputStream stdErr) {
		this.stdErr = stdErr;
	}

}
