/*
 * Creates Maven command beans for a build folder through the Spring BeanFactory.
 */
package at.mana.exec.command.impl.maven;

import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class MavenCommandFactory {

  private BeanFactory beanFactory;
  private MavenDefaultPathElements defaultPathElements;

  @Autowired
  public MavenCommandFactory(BeanFactory beanFactory, MavenDefaultPathElements defaultPathElements) {
    this.beanFactory = beanFactory;
    this.defaultPathElements = defaultPathElements;
  }

  /**
   * The class must have a (String, MavenDefaultPathElements) constructor. Every command receives
   * the same path elements bean and reads its pom file name from it.
   */
  public MavenCommand createMavenCommand(Class<? extends MavenCommand> mavenCommandClass, String buildFolder) {
    return beanFactory.getBean(mavenCommandClass, buildFolder, defaultPathElements);
  }
}
