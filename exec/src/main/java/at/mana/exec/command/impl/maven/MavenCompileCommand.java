package at.mana.exec.command.impl.maven;

import org.springframework.context.annotation.Lazy;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * A MavenCompileCommand can be used to compile the source files in a specified maven folder.
 */
@Component
@Scope(value = "prototype")
@Lazy
public class MavenCompileCommand extends MavenCommand {

  private static final String MAVEN_COMPILE_GOAL = "compile";

  /**
   * Keep this signature, because MavenCommandFactory passes (folder, path elements) to getBean.
   */
  public MavenCompileCommand(String folder, MavenDefaultPathElements defaultPathElements) {
    super(folder, defaultPathElements);
  }

  @Override protected String createMavenGoal() {
    return MAVEN_COMPILE_GOAL;
  }
}
