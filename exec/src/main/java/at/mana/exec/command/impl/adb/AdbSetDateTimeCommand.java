/*
 * Sets the device clock to the host's current time by running a date command as root through adb
 * shell.
 */
package at.mana.exec.command.impl.adb;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.springframework.context.annotation.Lazy;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Class representing an ADB setDateTime command
 * 
 */
@Component
@Scope("prototype")
@Lazy
public class AdbSetDateTimeCommand extends AdbCommand {

    private static final String ADB_SETDATETIME = "shell ";

    /**
     * The pattern gives month, day, hour, minute, four-digit year, then a dot and seconds, in the
     * JVM's default time zone.
     */
    private DateFormat df = new SimpleDateFormat("MMddHHmmyyyy.ss");

    @Override
    protected OutputStream createOutputStream() {
        return new ByteArrayOutputStream();
    }

    @Override
    protected String commandType() {
        return ADB_SETDATETIME;
    }

    @Override
    protected String[] commandArguments() {
        // The time is read when the arguments are built at execute time, not when the command
        // object is created.
        return new String[] {
                "su 0 toybox date " + df.format(new Date())
        };
    }
}
