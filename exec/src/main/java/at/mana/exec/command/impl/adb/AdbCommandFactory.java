package at.mana.exec.command.impl.adb;

import at.mana.exec.command.impl.adb.param.AdbParam;

import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * This factory abstracts the creation of specific ADB commands
 * 
 *
 */
@Component
public class AdbCommandFactory {

	private BeanFactory beanFactory;

	/**
	 * Constructor to instantiate a AdbCommandFactory with a specific
	 * {@link BeanFactory}
	 * 
	 * @param beanFactory
	 */
	@Autowired
	public AdbCommandFactory(BeanFactory beanFactory) {
		this.beanFactory = beanFactory;
	}

	/**
	 * Create a new instance of a {@link AdbCommand} with the given
	 * {@link AdbParam} - e.g. {@link AdbInstallCommandParam}
	 * 
	 * @param adbCommandClass
	 *            the class of the {@link AdbCommand} to return
	 * @param param
	 *            the specific parameter for this {@link AdbCommand} - e.g.
	 *            {@link AdbInstallCommandParam}
	 * 
	 * @return an new instance of an {@link AdbCommand} as the given class
	 */
	public AdbCommand createAdbCommand(Class<? extends AdbCommand> adbCommandClass, AdbParam param) {
		// This only works for classes registered as prototype beans whose constructor takes this
		// param type. The param is passed as the constructor argument, so each call builds a new
		// command.
		return (AdbCommand) beanFactory.getBean(adbCommandClass, param);
	}
	
	/**
	 * Create a new instance of a {@link AdbCommand} with no parameters
	 * 
	 * @param adbCommandClass
	 *            the class of the {@link AdbCommand} to return
	 * @return an new instance of an {@link AdbCommand} as the given class
	 */
	public AdbCommand createAdbCommand(Class<? extends AdbCommand> adbCommandClass) {
		// This is for registered command classes with a no-argument constructor. Classes without a
		// Spring component annotation cannot be created here.
		return (AdbCommand) beanFactory.getBean(adbCommandClass);
	}
}
