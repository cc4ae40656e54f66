package at.mana.exec;

public interface CommandResult {
    /**
     * Exit code of the command.
     */
    int result();
}
