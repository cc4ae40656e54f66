package at.mana.exec;

/**
 * A command that runs to its end and returns its result.
 */
public interface Command<T> {
    T execute() throws CommandExecutionException;
}
