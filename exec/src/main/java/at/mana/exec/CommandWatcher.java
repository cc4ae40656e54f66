package at.mana.exec;

/**
 * Ends a command that runs in the background.
 */
public interface CommandWatcher {
    void stopCommandExecution();

    void killCommandExecution();
}
