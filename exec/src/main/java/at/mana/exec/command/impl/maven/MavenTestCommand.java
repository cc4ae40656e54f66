/*
 * A Maven command whose only goal is test, run against the pom in the folder it was created with.
 */
package at.mana.exec.command.impl.maven;

import org.springframework.context.annotation.Lazy;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component
@Scope(value = "prototype")
@Lazy
public class MavenTestCommand extends MavenCommand {

  private static final String MAVEN_TEST_GOAL = "test";

  /**
   * The arguments come from MavenCommandFactory through getBean.
   */
  public MavenTestCommand(String folder, MavenDefaultPathElements defaultPathElements) {
    super(folder, defaultPathElements);

  }

  @Override protected String createMavenGoal() {
    return MAVEN_TEST_GOAL;
  }
}
