/*
 * Copies a file from the device to the local machine with adb pull, taking the source and target
 * from an AdbPullCommandParam. Output is captured in a new in-memory buffer.
 */
package at.mana.exec.command.impl.adb;

import at.mana.exec.command.impl.adb.param.AdbPullCommandParam;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

import org.springframework.context.annotation.Lazy;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Class representing an ADB pull command
 *
 */
@Component
@Scope("prototype")
@Lazy
public class AdbPullCommand extends AdbCommand {

	private static final String ADB_PULL = "pull ";

	private String source;
	private String target;

	public AdbPullCommand(AdbPullCommandParam param) {
		this.source = param.getSource();
		this.target = param.getTarget();
	}

	@Override
	protected OutputStream createOutputStream() {
		return new ByteArrayOutputStream();
	}

	@Override
	protected String commandType() {
		return ADB_PULL;
	}

	@Override
	protected String[] commandArguments() {
		// The array has two arguments: the device source path, which carries a trailing space,
		// then the local target.
		return new String[] {
				source + " ", target
		};
	}
}
