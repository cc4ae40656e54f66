/*
 * A Maven command whose only goal is package; MavenCommand builds the request from the folder's
 * pom and runs it.
 */
package at.mana.exec.command.impl.maven;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Lazy;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component
@Scope(value = "prototype")
@Lazy
public class MavenPackageCommand extends MavenCommand {

  private Logger logger = LoggerFactory.getLogger(getClass());

  private static final String MAVEN_PACKAGE_GOAL = "package";

  /**
   * MavenCommandFactory builds this with a build folder, and because the bean is a prototype, each
   * instance keeps its own folder.
   */
  public MavenPackageCommand(String folder, MavenDefaultPathElements mavenDefaultPathElements) {
    super(folder, mavenDefaultPathElements);

  }

  @Override protected String createMavenGoal() {
    return MAVEN_PACKAGE_GOAL;
  }
}
