/*
 * Starts RaplExternalCommand with only an output file, stops it after about 600 ms, and checks
 * that every process it spawned has exited. The file must hold at least three well-formed samples
 * spaced by the default rate.
 */
package at.mana.exec.rapl.external;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs stubs/rapl/run_rapl, found through RAPL_HOME.
 */
class RaplExternalCommandTest {

    @TempDir
    Path dir;

    @Test
    void samplesIntoTheFileUntilStoppedWithItsChildren() throws Exception {
        Path file = dir.resolve("energy.csv");
        RaplExternalCommand command = new RaplExternalCommand();
        // No sampling rate is set, so the command's default applies.
        command.executeAsync(null, RaplExternalCommandParameter.builder().fileName(file.toString()).build());
        Thread.sleep(600);
        // Snapshots every descendant process, grandchildren included, before stopping, so the
        // processes stopExecute must end can be checked afterwards.
        List<ProcessHandle> started = ProcessHandle.current().descendants().collect(Collectors.toList());
        assertFalse(started.isEmpty());

        command.stopExecute();
        for (ProcessHandle process : started) {
            // Waits up to 10 seconds for each process; a TimeoutException fails the test.
            process.onExit().get(10, TimeUnit.SECONDS);
        }
        assertTrue(ProcessHandle.current().descendants().noneMatch(ProcessHandle::isAlive));
        List<String> samples = Files.readAllLines(file);
        assertTrue(samples.size() >= 3, samples.toString());
        // Each line holds a 13-digit millisecond timestamp followed by three values with six
        // decimals.
        assertTrue(samples.stream().allMatch(line -> line.matches("\\d{13}(,\\d+\\.\\d{6}){3}")), samples.toString());
        // 50 ms apart, the default rate
        for (int i = 1; i < samples.size(); i++) {
            // A 45 ms minimum leaves 5 ms of slack against the 50 ms rate.
            assertTrue(Long.parseLong(samples.get(i).substring(0, 13)) - Long.parseLong(samples.get(i - 1).substring(0, 13)) >= 45, samples.get(i - 1) + " " + samples.get(i));
        }
    }
}
