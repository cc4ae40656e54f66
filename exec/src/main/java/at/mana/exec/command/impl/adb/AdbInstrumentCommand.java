/*
 * Starts an instrumentation test run on the device through adb shell am instrument, built from an
 * AdbInstrumentCommandParam. The constructor copies the flags and keeps a reference to the
 * argument list. buildArgumentsList folds the key/value pairs into one string, and
 * commandArguments places that string just before the package/runner target.
 */
package at.mana.exec.command.impl.adb;

import at.mana.core.util.KeyValuePair;
import at.mana.exec.command.impl.adb.param.AdbInstrumentCommandParam;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.List;

import org.springframework.context.annotation.Lazy;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Class representing an ADB Instrument command
 * 
 *
 */
@Component
@Scope("prototype")
@Lazy
public class AdbInstrumentCommand extends AdbCommand {

	private static final String ADB_INSTRUMENT = "shell am instrument ";
	private static final String RAW_RESULTS_PARAM = "-r ";
	private static final String PROFILE_PARAM = "-p ";
	private static final String WAIT_PARAM = "-w ";
	private static final String ARGUMENT_PARAM = "-e ";
	private static final String WINDOW_ANIMATION_PARAM = "--no-window-animation ";
	private static final String USER_PARAM = "--user ";

	private boolean rawResults;
	private boolean profile;
	private boolean wait;
	private String testPackage;
	private String runnerClass;
	private List<KeyValuePair<String, String>> arguments;


	public AdbInstrumentCommand(AdbInstrumentCommandParam param) {
		this.rawResults = param.isRawResults();
		this.profile = param.isProfile();
		this.wait = param.isWait();
		this.testPackage = param.getTestPackage();
		this.runnerClass = param.getRunnerClass();
		this.arguments = param.getArguments();
	}
	
	@Override
	protected String commandType() {
		return ADB_INSTRUMENT;
	}

	@Override
	protected OutputStream createOutputStream() {
		return new ByteArrayOutputStream();
	}
	
	/**
	 * Add the Arguments for a Instrument command to the command line
	 * @return a String containing the arguments for the test run
	 */
	protected String buildArgumentsList() {
		
		// The emptiness check guarantees that the Optional from reduce holds a value, so get()
		// does not throw. For the pairs (class, a.B) and (debug, false) the result is "-e class
		// a.B -e debug false ", passed as a single array element.
		if(arguments != null && !arguments.isEmpty()) {
			return arguments.stream().map( keyValuePair -> (ARGUMENT_PARAM + keyValuePair.getKey() + " " + keyValuePair.getValue() + " ")).reduce(String::concat).get();
			
		} else {
			// With no pairs, the -e slot in commandArguments is null.
			return null;	
		}
		
	}
	
	@Override
	protected String[] commandArguments() {
		// The array has five slots in order: -r, -p, -w, the -e string, then
		// testPackage/runnerClass, which always comes last.
		return new String[] { 
				rawResults ? RAW_RESULTS_PARAM : null,
				profile ? PROFILE_PARAM : null,
				wait ? WAIT_PARAM : null,
				buildArgumentsList(),
				testPackage + "/" + runnerClass };
	}
}
