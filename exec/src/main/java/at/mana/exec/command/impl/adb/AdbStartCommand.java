/*
 * Starts the adb server with adb start-server. It adds no arguments and captures output in a new
 * in-memory buffer.
 */
package at.mana.exec.command.impl.adb;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

/**
 * Class representing an ADB start-server command
 * 
 *
 */
public class AdbStartCommand extends AdbCommand {

	private static final String ADB_START_SERVER = "start-server";

	@Override
	protected String commandType() {
		return ADB_START_SERVER;
	}
	
	@Override
	protected String[] commandArguments() {
		return null;
	}

	@Override
	protected OutputStream createOutputStream() {
		return new ByteArrayOutputStream();
	}

}
