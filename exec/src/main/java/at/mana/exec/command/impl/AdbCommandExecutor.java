/*
 * Runs an AdbCommand synchronously and turns any CommandExecutionException into an empty
 * AdbCommandResult. Callers therefore always get a result object, and a result() of -1 with no
 * streams marks a failed run.
 */
package at.mana.exec.command.impl;

import at.mana.exec.AbstractCommandExecutor;
import at.mana.exec.CommandExecutionException;
import at.mana.exec.command.impl.adb.AdbCommand;
import at.mana.exec.command.impl.adb.AdbCommandResult;

import org.springframework.stereotype.Component;

@Component
public class AdbCommandExecutor extends AbstractCommandExecutor<AdbCommand, AdbCommandResult> {

	@Override
	public AdbCommandResult executeCommand(AdbCommand adbCommand) {
		try {
			return adbCommand.execute();
		} catch (CommandExecutionException e) {
			return new AdbCommandResult();
		}
	}
}
