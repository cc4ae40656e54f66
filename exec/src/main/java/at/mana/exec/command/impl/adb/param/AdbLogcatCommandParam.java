/*
 * Carries the options of an adb logcat request: whether to show times, whether to clear, and where
 * output is written.
 */
package at.mana.exec.command.impl.adb.param;

import at.mana.exec.command.impl.adb.AdbLogcatCommand;

import java.io.OutputStream;

public class AdbLogcatCommandParam extends AdbParam<AdbLogcatCommand> {
  private boolean displayTime;
  private boolean clear;

  /**
   * The time argument fills displayTime, and the output stream goes to the inherited setter before
   * the flags are stored.
   */
  public AdbLogcatCommandParam(boolean time, boolean clear, OutputStream outputStream) {
    setOutputStream(outputStream);
    this.displayTime = time;
    this.clear = clear;
  }

  public boolean isDisplayTime() {
    return displayTime;
  }

  public void setDisplayTime(boolean displayTime) {
    this.displayTime = displayTime;
  }

  public boolean isClear() {
    return clear;
  }

  public void setClear(boolean clear) {
    this.clear = clear;
  }
}
