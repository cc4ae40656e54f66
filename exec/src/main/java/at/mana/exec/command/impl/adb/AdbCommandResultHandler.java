/*
 * Fixes the generic result handler to AdbCommandResult so callbacks are typed once.
 */
package at.mana.exec.command.impl.adb;

import at.mana.exec.CommandResultHandler;

public interface AdbCommandResultHandler extends CommandResultHandler<AdbCommandResult> {

}
