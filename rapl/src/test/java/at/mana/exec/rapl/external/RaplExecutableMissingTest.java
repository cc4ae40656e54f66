/*
 * Checks that RaplExternalCommand fails inside executeAsync when run_rapl is absent from
 * RAPL_HOME, wrapping RaplCommandNotFoundException in CommandExecutionException.
 */
package at.mana.exec.rapl.external;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;

import at.mana.exec.CommandExecutionException;
import at.mana.exec.rapl.RaplCommandNotFoundException;

import org.junit.jupiter.api.Test;

/**
 * Runs in a JVM whose RAPL_HOME names a folder without run_rapl (see the pom).
 */
class RaplExecutableMissingTest {

    @Test
    void raplHomeWithoutTheProgramFails() {
        CommandExecutionException thrown = assertThrows(CommandExecutionException.class,
                () -> new RaplExternalCommand().executeAsync(null, new RaplExternalCommandParameter("energy.csv", 50)));
        assertInstanceOf(RaplCommandNotFoundException.class, thrown.getCause());
    }
}
