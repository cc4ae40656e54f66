/*
 * Removes an app by package name with adb uninstall. It is built directly through its constructor
 * rather than from a parameter object.
 */
package at.mana.exec.command.impl.adb;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

/**
 * Class representing an ADB Uninstall command
 * 
 *
 */
public class AdbUninstallCommand extends AdbCommand {

	private static final String ADB_UNINSTALL_APP = "uninstall ";
	private static final String KEEP_DATA_PARAM = "-k ";

	private String packageName;
	private boolean keepData;

	public AdbUninstallCommand(String packageName, boolean keepData) {
		this.packageName = packageName;
		this.keepData = keepData;
	}

	@Override
	protected String commandType() {
		return ADB_UNINSTALL_APP;
	}

	@Override
	protected OutputStream createOutputStream() {
		return new ByteArrayOutputStream();
	}

	@Override
	protected String[] commandArguments() {
		// The array has two slots: -k, or null when data is not kept, then the package name.
		return new String[] { keepData ? KEEP_DATA_PARAM : null,
				packageName
		};
	}

}
