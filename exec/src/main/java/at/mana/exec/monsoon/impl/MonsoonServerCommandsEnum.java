/*
 * Maps Monsoon server commands to their short flag strings; toString yields the flag and
 * fromString finds a command by its flag.
 */
package at.mana.exec.monsoon.impl;

public enum MonsoonServerCommandsEnum {
    OPEN_DEVICE("-c"),
    CLOSE_DEVICE("-d"),
    QUIT_SERVER("-q"),
    START_SAMPLING("-s"),
    STOP_SAMPLING("-a");

    private String deviceCommand;

    private MonsoonServerCommandsEnum(final String deviceCommand) {
        this.deviceCommand = deviceCommand;
    }

    public static MonsoonServerCommandsEnum fromString(final String value) {
        for (MonsoonServerCommandsEnum command : MonsoonServerCommandsEnum.values()) {
            if (command.deviceCommand.equals(value)) {
                return command;
            }
        }

        // Returns null rather than throwing when no flag matches, which also covers a null value.
        return null;
    }

    @Override
    public String toString() {
        return deviceCommand;
    }
}
