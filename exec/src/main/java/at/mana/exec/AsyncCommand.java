package at.mana.exec;

/**
 * A command that can also run in the background, reporting its result through a handler.
 */
public interface AsyncCommand<T> extends Command<T> {
    void executeAsync(CommandResultHandler<T> resultHandler) throws CommandExecutionException;
}
