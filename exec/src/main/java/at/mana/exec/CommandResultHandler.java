package at.mana.exec;

/**
 * Told about the result of a command run in the background.
 */
public interface CommandResultHandler<T> {
    void processResult(T result);

    /**
     * Called with the watcher of the running command, which may be null; hands on to processResult(T) by default.
     */
    default void processResult(T result, CommandWatcher watcher) {
        processResult(result);
    }
}
