package at.mana.exec.command.impl.adb.param;

import at.mana.exec.command.impl.adb.AdbCommand;

import java.io.OutputStream;

/**
 * Parameter of the ADB command T; the output stream, where set, receives the command's output.
 */
public abstract class AdbParam<T extends AdbCommand> {
  private OutputStream outputStream;

  public OutputStream getOutputStream() {
    return outputStream;
  }

  public void setOutputStream(OutputStream outputStream) {
    this.outputStream = outputStream;
  }
}
