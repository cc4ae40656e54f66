/*
 * Installs an APK by running adb install with switches taken from an AdbInstallCommandParam. The
 * constructor copies every flag and the path when the command is created, so later changes to the
 * parameter object do not reach this command. Each run writes its output to a fresh in-memory
 * buffer.
 */
package at.mana.exec.command.impl.adb;

import at.mana.exec.command.impl.adb.param.AdbInstallCommandParam;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

import org.springframework.context.annotation.Lazy;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Class representing an ADB install command
 * 
 *
 */
@Component
@Scope("prototype")
@Lazy
public class AdbInstallCommand extends AdbCommand {

	/**
	 * Each switch string ends in a space, like the subcommand, and is passed as its own argument.
	 */
	private static final String ADB_INSTALL = "install ";
	private static final String TESTING_PARAM = "-t ";
	private static final String REPLACE_PARAM = "-r ";
	private static final String FORWARD_PARAM = "-l ";
	private static final String INSTALL_ON_SD_PARAM = "-s ";
	private static final String VERSION_DOWNGRADE_PARAM = "-d ";
	private static final String GRANT_PERMISSION_PARAM = "-g ";

	private String pathToApk;
	private boolean testing;
	private boolean replace;
	private boolean forward;
	private boolean installOnSd;
	private boolean versionDowngrade;
	private boolean grantPermission;

	public AdbInstallCommand(AdbInstallCommandParam installCommandParam) {
		this.pathToApk = installCommandParam.getPathToApk();
		this.testing = installCommandParam.isTesting();
		this.replace = installCommandParam.isReplace();
		this.forward = installCommandParam.isForward();
		this.installOnSd = installCommandParam.isInstallOnSd();
		this.versionDowngrade = installCommandParam.isVersionDowngrade();
		this.grantPermission = installCommandParam.isGrantPermission();
	}

	@Override
	protected OutputStream createOutputStream() {
		return new ByteArrayOutputStream();
	}
	
	@Override
	protected String commandType() {
		return ADB_INSTALL;
	}
	
	@Override
	protected String[] commandArguments() {
		// The array always has seven slots in a fixed order: -t, -r, -l, -s, -d, -g, then the APK
		// path last. A switch that is off leaves null in its slot. For example, with only testing
		// and replace set the array is {"-t ", "-r ", null, null, null, null, path}.
		return new String[] { testing ? TESTING_PARAM : null,
				replace ? REPLACE_PARAM : null,
				forward ? FORWARD_PARAM : null,
				installOnSd ? INSTALL_ON_SD_PARAM : null,
				versionDowngrade ? VERSION_DOWNGRADE_PARAM : null,
				grantPermission ? GRANT_PERMISSION_PARAM : null,
				this.pathToApk };
	}

}
