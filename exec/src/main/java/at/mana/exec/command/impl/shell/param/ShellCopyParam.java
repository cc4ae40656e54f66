/*
 * Holds a copy's source, destination and recursive flag, all set once in the constructor.
 * CopyCommand passes the paths to cp unchanged.
 */
package at.mana.exec.command.impl.shell.param;

public class ShellCopyParam implements ShellParam {
    private String source;
    private String destination;
    private boolean recursive = false;

    public ShellCopyParam(String source, String destination, boolean recursive){
        this.source = source;
        this.destination = destination;
        this.recursive = recursive;
    }

    public String getSource() {
        return source;
    }

    public String getDestination() {
        return destination;
    }

    public boolean isRecursive() {
        return recursive;
    }
}
