/*
 * Looks up the given PythonCommand subclass from Spring, so its @Value fields get injected. For a
 * singleton bean such as MonsoonServerCommand, every call returns the same instance.
 */
package at.mana.exec.command.impl.python;

import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PythonCommandFactory {
    private BeanFactory beanFactory;

    @Autowired
    public PythonCommandFactory(BeanFactory beanFactory){
        this.beanFactory = beanFactory;
    }

    public PythonCommand createPythonCommand(Class<? extends PythonCommand> pythonCommandClass){
        return beanFactory.getBean(pythonCommandClass);
    }
}
