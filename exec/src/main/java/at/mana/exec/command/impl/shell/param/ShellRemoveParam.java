/*
 * Holds the path for rm to delete and whether to add -r, both set once in the constructor and read
 * by RemoveCommand.
 */
package at.mana.exec.command.impl.shell.param;

public class ShellRemoveParam implements ShellParam {

    private String location;
    private boolean recursive;

    public ShellRemoveParam(String location, boolean recursive){
        this.location = location;
        this.recursive = recursive;
    }

    public String getLocation() {
        return location;
    }

    public boolean isRecursive() {
        return recursive;
    }
}
