/*
 * Carries the options of an adb instrument request as a mutable bean typed to
 * AdbInstrumentCommand: three switches, a test package, a runner class and a list of string
 * key-value arguments. The full constructor or the setters set the fields, and the getters return
 * them unchanged.
 */
package at.mana.exec.command.impl.adb.param;

import at.mana.core.util.KeyValuePair;
import at.mana.exec.command.impl.adb.AdbInstrumentCommand;

import java.util.List;

public class AdbInstrumentCommandParam extends AdbParam<AdbInstrumentCommand> {
  private boolean rawResults;
  private boolean profile;
  private boolean wait;
  private String testPackage;
  private String runnerClass;
  /**
   * The constructor and the setter store this by reference, and the getter returns the same list,
   * so changes a caller makes to it afterwards are seen here.
   */
  private List<KeyValuePair<String, String>> arguments;

  /**
   * Leaves the arguments list null, not empty, until it is set.
   */
  public AdbInstrumentCommandParam() {
  }

  public AdbInstrumentCommandParam(boolean rawResults, boolean profile, boolean wait, String testPackage, String runnerClass, List<KeyValuePair<String,
      String>> arguments) {
    this.rawResults = rawResults;
    this.profile = profile;
    this.wait = wait;
    this.testPackage = testPackage;
    this.runnerClass = runnerClass;
    this.arguments = arguments;
  }

  public boolean isRawResults() {
    return rawResults;
  }

  public void setRawResults(boolean rawResults) {
    this.rawResults = rawResults;
  }

  public boolean isProfile() {
    return profile;
  }

  public void setProfile(boolean profile) {
    this.profile = profile;
  }

  public boolean isWait() {
    return wait;
  }

  public void setWait(boolean wait) {
    this.wait = wait;
  }

  public String getTestPackage() {
    return testPackage;
  }

  public void setTestPackage(String testPackage) {
    this.testPackage = testPackage;
  }

  public String getRunnerClass() {
    return runnerClass;
  }

  public void setRunnerClass(String runnerClass) {
    this.runnerClass = runnerClass;
  }

  public List<KeyValuePair<String, String>> getArguments() {
    return arguments;
  }

  public void setArguments(List<KeyValuePair<String, String>> arguments) {
    this.arguments = arguments;
  }
}
