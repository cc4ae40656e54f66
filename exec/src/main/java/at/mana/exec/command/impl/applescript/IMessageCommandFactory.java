/*
 * Creates IMessageCommand beans through the Spring BeanFactory, so each one gets its injected
 * script location.
 */
package at.mana.exec.command.impl.applescript;

import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class IMessageCommandFactory {

  private BeanFactory beanFactory;

  @Autowired
  public IMessageCommandFactory(BeanFactory beanFactory) {
    this.beanFactory = beanFactory;
  }

  /**
   * The number and message go to the matching (String, String) constructor of the requested class.
   */
  public IMessageCommand createIMessageCommand(Class<? extends IMessageCommand> imessageCommand, String number, String message) {
    return beanFactory.getBean(imessageCommand, number, message);
  }
}
