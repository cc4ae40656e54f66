/*
 * Streams the device log through adb logcat into the OutputStream given by the parameter. It can
 * first clear the log with -c, or add -v time to the output.
 */
package at.mana.exec.command.impl.adb;

import at.mana.exec.command.impl.adb.param.AdbLogcatCommandParam;

import java.io.OutputStream;

import org.springframework.context.annotation.Lazy;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Class representing an ADB Logcat command
 *
 */
@Component
@Scope("prototype")
@Lazy
public class AdbLogcatCommand extends AdbCommand {

	private static final String ADB_LOGCAT = "logcat ";
	private static final String ADB_LOGCAT_TIME = "-v ";
	private static final String ADB_LOGCAT_CLEAR = "-c ";

	private OutputStream outputStream;
	private boolean displayTime;
	private boolean clear;

	public AdbLogcatCommand(AdbLogcatCommandParam param) {
		this.outputStream = param.getOutputStream();
		this.displayTime = param.isDisplayTime();
		this.clear = param.isClear();
	}

	@Override
	protected OutputStream createOutputStream() {
		// The parameter's stream is returned as is, with no fallback buffer, so output lands only
		// where the caller points it.
		return this.outputStream;
	}

	@Override
	protected String commandType() {
		return ADB_LOGCAT;
	}

	@Override
	protected String[] commandArguments() {
		// The array has three slots. -v and time both depend on displayTime, so they are added or
		// left out together.
		return new String[] { clear ? ADB_LOGCAT_CLEAR : null,
				displayTime ? ADB_LOGCAT_TIME : null, displayTime ? " time " : null
		};
	}
}
