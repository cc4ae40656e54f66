package at.mana.exec.command.impl.maven;

import at.mana.exec.CommandResult;

public class MavenCommandResult implements CommandResult {

  /**
   * -1 remains only when the no-argument constructor is used.
   */
  private int result = -1;

  public MavenCommandResult() {

  }

  public MavenCommandResult(int result) {
    this.result = result;
  }

  /**
   * Exit code of the maven execution, -1 if none was set
   */
  public int result() {
    return this.result;
  }

}
