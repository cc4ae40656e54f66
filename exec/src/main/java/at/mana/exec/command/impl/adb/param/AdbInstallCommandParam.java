/*
 * Carries the options of an adb install request as a mutable bean, typed by AdbParam to
 * AdbInstallCommand: an APK path plus six boolean switches. Values come either from the full
 * constructor or from the no-argument constructor followed by setters. Nothing is validated or
 * derived, so the getters return exactly what was stored.
 */
package at.mana.exec.command.impl.adb.param;

import at.mana.exec.command.impl.adb.AdbInstallCommand;

public class AdbInstallCommandParam extends AdbParam<AdbInstallCommand> {

  private String pathToApk;
  private boolean testing;
  private boolean replace;
  private boolean forward;
  private boolean installOnSd;
  /**
   * versionDowngrade and grantPermission are package-private, so classes in this package can read
   * and write them without the accessors.
   */
  boolean versionDowngrade;
  boolean grantPermission;

  /**
   * Leaves the path null and all six switches false until setters change them.
   */
  public AdbInstallCommandParam() {

  }

  /**
   * Assigns each argument to the field of the same name and keeps the path exactly as given,
   * including null.
   */
  public AdbInstallCommandParam(String pathToApk, boolean testing, boolean replace, boolean forward, boolean installOnSd,
                                boolean versionDowngrade, boolean grantPermission) {
    this.pathToApk = pathToApk;
    this.testing = testing;
    this.replace = replace;
    this.forward = forward;
    this.installOnSd = installOnSd;
    this.versionDowngrade = versionDowngrade;
    this.grantPermission = grantPermission;
  }

  public String getPathToApk() {
    return pathToApk;
  }

  public void setPathToApk(String pathToApk) {
    this.pathToApk = pathToApk;
  }

  public boolean isTesting() {
    return testing;
  }

  public void setTesting(boolean testing) {
    this.testing = testing;
  }

  public boolean isReplace() {
    return replace;
  }

  public void setReplace(boolean replace) {
    this.replace = replace;
  }

  public boolean isForward() {
    return forward;
  }

  public void setForward(boolean forward) {
    this.forward = forward;
  }

  public boolean isInstallOnSd() {
    return installOnSd;
  }

  public void setInstallOnSd(boolean installOnSd) {
    this.installOnSd = installOnSd;
  }

  public boolean isVersionDowngrade() {
    return versionDowngrade;
  }

  public void setVersionDowngrade(boolean versionDowngrade) {
    this.versionDowngrade = versionDowngrade;
  }

  public boolean isGrantPermission() {
    return grantPermission;
  }

  public void setGrantPermission(boolean grantPermission) {
    this.grantPermission = grantPermission;
  }
}
