/*
 * Builds a shell command bean of the given class through Spring, passing the param to its
 * constructor. The param must fit that constructor, ShellCopyParam for CopyCommand and
 * ShellRemoveParam for RemoveCommand, or bean creation fails.
 */
package at.mana.exec.command.impl.shell;

import at.mana.exec.Command;
import at.mana.exec.command.impl.shell.param.ShellParam;

import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ShellCommandFactory {
    private BeanFactory beanFactory;

    @Autowired
    public ShellCommandFactory(BeanFactory beanFactory){
        this.beanFactory = beanFactory;
    }

    public Command<Void> createIMessageCommand(Class<? extends Command<Void>> shellCommand, ShellParam param){
        return beanFactory.getBean(shellCommand, param);
    }
}
