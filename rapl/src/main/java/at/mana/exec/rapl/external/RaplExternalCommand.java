/*
 * Runs an external run_rapl program as a child process, passing it the file name and the sampling
 * rate as arguments, and stops it by destroying the whole process tree. The executable is looked
 * up under RAPL_HOME when that variable is set and non-empty, and otherwise in the rapl folder of
 * the working directory. stopExecute must follow a successful executeAsync, because it acts on the
 * stored process.
 */
package at.mana.exec.rapl.external;

import at.mana.exec.CommandExecutionException;
import at.mana.exec.CommandResultHandler;
import at.mana.exec.rapl.RaplCommand;
import at.mana.exec.rapl.RaplCommandNotFoundException;

import java.io.File;
import java.io.IOException;

public class RaplExternalCommand implements RaplCommand<Void, RaplExternalCommandParameter> {

    /**
     * Set by executeAsync and read by shutDown, so a start has to come before any stop.
     */
    private Process process;

    private String findRaplExecutable() throws RaplCommandNotFoundException {
        String raplHome = System.getenv("RAPL_HOME");
        // A set RAPL_HOME decides the lookup: if run_rapl is missing there, the working-directory
        // fallback is not tried.
        if (raplHome != null && !raplHome.isEmpty()) {
            if (new File(raplHome + "/run_rapl").exists()) {
                return raplHome + "/run_rapl";
            } else {
                throw new RaplCommandNotFoundException("The RAPL executable could not be found, consider setting environment variable RAPL_HOME");
            }
        }

        // if nothing else helps, try with cwd/rapl/run_rapl
        String raplExecutable = System.getProperty("user.dir") + "/rapl/run_rapl";
        if (new File(raplExecutable).exists()) {
            return raplExecutable;
        } else {
            throw new RaplCommandNotFoundException("The RAPL executable could not be found, consider setting environment variable RAPL_HOME");
        }
    }

    @Override
    public void executeAsync(CommandResultHandler<Void> resultHandler, RaplExternalCommandParameter params) throws CommandExecutionException {
        try {
            // String.valueOf turns a null file name into the text "null" instead of failing. The
            // child is not waited on, so the call returns once the process has started.
            process = Runtime.getRuntime().exec(new String[]{findRaplExecutable(), String.valueOf(params.getFileName()), String.valueOf(params.getSamplingRate())});
        } catch (IOException | RaplCommandNotFoundException e) {
            throw new CommandExecutionException(e);
        }
    }

    public void shutDown() {
        kill(process.toHandle());
    }

    /**
     * Recurses into the descendants before destroying the process itself, so children started by
     * run_rapl are also signalled.
     */
    private void kill(ProcessHandle process) {
        process.descendants().forEach(this::kill);
        process.destroy();
    }

    @Override
    public Void stopExecute() {
        shutDown();
        return null;
    }
}
