/*
 * Lists attached devices by running adb with the devices subcommand, optionally adding -l. Output
 * goes into a stream supplied by the caller, or into a new in-memory buffer.
 */
package at.mana.exec.command.impl.adb;

import at.mana.exec.command.impl.adb.param.AdbDeviceCommandParam;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

import org.springframework.context.annotation.Lazy;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Class representing an ADB Device command
 * 
 *
 */
@Component
@Scope("prototype")
@Lazy
public class AdbDeviceCommand extends AdbCommand {

	private static final String ADB_DEVICES = "devices ";
	private static final String ADB_DEVICES_LONG = "-l ";
	private static final String[] ARGUMENT = {ADB_DEVICES_LONG};

	private boolean longDescription;
	private OutputStream outputStream;

	public AdbDeviceCommand(AdbDeviceCommandParam param) {
		longDescription = param.isLongDescription();
		outputStream = param.getOutputStream();
	}

	@Override
	protected OutputStream createOutputStream() {
		// If the parameter gave no stream, a ByteArrayOutputStream is used instead, and the caller
		// reads it back through the result's getStdOut().
		return (outputStream != null) ? outputStream : new ByteArrayOutputStream();
	}
	
	@Override
	protected String commandType() {
		return ADB_DEVICES;
	}
	
	@Override
	protected String[] commandArguments() {
		// The same static one-element array is returned on every call. Without the long flag, no
		// arguments are added.
		return longDescription ? ARGUMENT : null;
	}
}
