package at.mana.exec.command.impl.adb.param;

import at.mana.exec.command.impl.adb.AdbPullCommand;

/**
 * source is the path on the device, target the local path.
 */
public class AdbPullCommandParam extends AdbParam<AdbPullCommand> {
  private String source;
  private String target;

  public AdbPullCommandParam(String source, String target) {
    this.source = source;
    this.target = target;
  }

  public String getSource() {
    return source;
  }

  public String getTarget() {
    return target;
  }
}
