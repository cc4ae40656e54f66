package at.mana.exec.command.impl.adb.param;

import at.mana.exec.command.impl.adb.AdbDeviceCommand;

import java.io.OutputStream;

/**
 * longDescription lists the devices with their details; a null stream keeps the output in the result.
 */
public class AdbDeviceCommandParam extends AdbParam<AdbDeviceCommand> {
  private boolean longDescription;

  public AdbDeviceCommandParam(boolean longDescription, OutputStream outputStream) {
    setOutputStream(outputStream);
    this.longDescription = longDescription;
  }

  public boolean isLongDescription() {
    return longDescription;
  }
}
