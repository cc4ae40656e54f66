package at.mana.exec;

/**
 * Runs commands of one kind and hands back their results.
 */
public abstract class AbstractCommandExecutor<C extends Command<R>, R extends CommandResult> {
    public abstract R executeCommand(C command);
}
