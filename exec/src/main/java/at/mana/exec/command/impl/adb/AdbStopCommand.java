/*
 * Shuts down the adb server with adb kill-server. It adds no arguments and captures output in a
 * new in-memory buffer.
 */
package at.mana.exec.command.impl.adb;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

/**
 * Class representing an ADB Stop Server command
 * 
 *
 */
public class AdbStopCommand extends AdbCommand {

	private static final String ADB_STOP_SERVER = "kill-server";

	@Override
	protected String commandType() {
		return ADB_STOP_SERVER;
	}

	@Override
	protected OutputStream createOutputStream() {
		return new ByteArrayOutputStream();
	}

	@Override
	protected String[] commandArguments() {
		return null;
	}

}
