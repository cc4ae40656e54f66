package at.mana.exec.command.impl.maven;

import org.springframework.context.annotation.Lazy;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * A MavenInstallCommand can be used to compile, execute tests and install the source files in a specified maven folder.
 */
@Component
@Scope(value = "prototype")
@Lazy
public class MavenInstallCommand extends MavenCommand {

  private static final String MAVEN_INSTALL_GOAL = "install";

  /**
   * Keep this signature, because MavenCommandFactory passes (folder, path elements) to getBean.
   */
  public MavenInstallCommand(String folder, MavenDefaultPathElements defaultPathElements) {
    super(folder, defaultPathElements);

  }

  @Override protected String createMavenGoal() {
    return MAVEN_INSTALL_GOAL;
  }
}
