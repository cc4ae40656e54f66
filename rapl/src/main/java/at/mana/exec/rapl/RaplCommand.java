/*
 * Contract for a command started by executeAsync with parameters of type P and ended by
 * stopExecute, which yields a result of type T.
 */
package at.mana.exec.rapl;

import at.mana.core.util.OperatingSystemUtil;
import at.mana.exec.CommandExecutionException;
import at.mana.exec.CommandResultHandler;

public interface RaplCommand<T, P> {
    T stopExecute();
    void executeAsync(CommandResultHandler<T> resultHandler, P params) throws CommandExecutionException;

    /**
     * By default only macOS counts as able to execute; implementations may override this.
     */
    default boolean canExecute() {
        return OperatingSystemUtil.getOperatingSystemType().equals(OperatingSystemUtil.OperatingSystemType.MacOSx);
    }
}
