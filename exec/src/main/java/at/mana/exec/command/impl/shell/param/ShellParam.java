/*
 * Marker type with no methods that lets ShellCommandFactory accept either shell param.
 */
package at.mana.exec.command.impl.shell.param;

public interface ShellParam {
}
