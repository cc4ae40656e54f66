/*
 * Exercises each ADB command end to end against a stub adb whose device state lives as files under
 * the ADB_STUB_HOME folder. Each test asserts on those files or on the captured output. All tests
 * share one Spring context and factory. The stub home is wiped once before them, so device state
 * carries over between tests within a run. Failing stub runs surface as CommandExecutionException
 * from execute(), while the executor turns them into a result of -1.
 */
package at.mana.exec.command.impl.adb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import at.mana.core.util.KeyValuePair;
import at.mana.exec.CommandExecutionException;
import at.mana.exec.ExecConfig;
import at.mana.exec.command.impl.AdbCommandExecutor;
import at.mana.exec.command.impl.adb.param.AdbDeviceCommandParam;
import at.mana.exec.command.impl.adb.param.AdbInstallCommandParam;
import at.mana.exec.command.impl.adb.param.AdbInstrumentCommandParam;
import at.mana.exec.command.impl.adb.param.AdbLogcatCommandParam;
import at.mana.exec.command.impl.adb.param.AdbPullCommandParam;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.util.FileSystemUtils;

/**
 * Runs the ADB commands against stubs/adb, whose device state lies in ADB_STUB_HOME.
 */
class AdbCommandTest {

    /**
     * Read once at class load; if ADB_STUB_HOME is unset, Path.of(null) throws a
     * NullPointerException and the test class cannot initialize.
     */
    private static final Path DEVICE = Path.of(System.getenv("ADB_STUB_HOME"));
    private static AnnotationConfigApplicationContext context;
    private static AdbCommandFactory factory;

    /**
     * A fresh folder per test, holding the dummy APKs and pull targets.
     */
    @TempDir
    Path dir;

    @BeforeAll
    static void startContext() throws Exception {
        // Clears packages, data and server marker from earlier runs; deleteRecursively returns
        // false instead of failing when the folder does not exist yet.
        FileSystemUtils.deleteRecursively(DEVICE);
        context = new AnnotationConfigApplicationContext(ExecConfig.class);
        factory = context.getBean(AdbCommandFactory.class);
    }

    @AfterAll
    static void closeContext() {
        context.close();
    }

    /**
     * The APK's file name is the package name, and later assertions look for that name under
     * packages/ and data/ in the stub home; the returned text is the install's captured standard
     * output.
     */
    private String install(String packageName, boolean replace) throws Exception {
        Path apk = dir.resolve(packageName + ".apk");
        Files.writeString(apk, "apk");
        AdbCommandResult result = factory.createAdbCommand(AdbInstallCommand.class,
                new AdbInstallCommandParam(apk.toString(), true, replace, false, false, false, true)).execute();
        return result.getStdOut().toString();
    }

    @Test
    void listsDevicesShortAndLongIntoCallersStream() throws Exception {
        ByteArrayOutputStream shortList = new ByteArrayOutputStream();
        // The short form puts serial and state on one tab-separated line and carries no "model:"
        // details, which only the long form adds.
        factory.createAdbCommand(AdbDeviceCommand.class, new AdbDeviceCommandParam(false, shortList)).execute();
        assertTrue(shortList.toString().contains("emulator-5554\tdevice"), shortList.toString());
        assertFalse(shortList.toString().contains("model:"));

        ByteArrayOutputStream longList = new ByteArrayOutputStream();
        factory.createAdbCommand(AdbDeviceCommand.class, new AdbDeviceCommandParam(true, longList)).execute();
        assertTrue(longList.toString().contains("model:"), longList.toString());
    }

    @Test
    void installsWithFlagsAndUninstallsKeepingDataOrNot() throws Exception {
        assertTrue(install("com.example.keep", false).contains("Success"));
        assertTrue(Files.exists(DEVICE.resolve("packages/com.example.keep")));
        // installing again needs -r
        assertThrows(CommandExecutionException.class, () -> install("com.example.keep", false));
        // With replace set, installing the same package a second time succeeds.
        assertTrue(install("com.example.keep", true).contains("Success"));

        // Uninstall commands are built directly, not through the factory; with true the package
        // disappears but its data folder stays, with false both go.
        new AdbUninstallCommand("com.example.keep", true).execute();
        assertFalse(Files.exists(DEVICE.resolve("packages/com.example.keep")));
        assertTrue(Files.exists(DEVICE.resolve("data/com.example.keep")));

        install("com.example.drop", false);
        assertTrue(new AdbUninstallCommand("com.example.drop", false).execute().getStdOut().toString().contains("Success"));
        assertFalse(Files.exists(DEVICE.resolve("data/com.example.drop")));
        // Uninstalling a package that is already gone fails with an exception.
        assertThrows(CommandExecutionException.class, () -> new AdbUninstallCommand("com.example.drop", false).execute());
    }

    @Test
    void runsInstrumentationWithArguments() throws Exception {
        install("com.example.tests", false);
        // Each key-value pair shows up in the output as an INSTRUMENTATION_STATUS key=value line.
        AdbInstrumentCommandParam param = new AdbInstrumentCommandParam(true, false, true, "com.example.tests", "androidx.test.runner.AndroidJUnitRunner",
                List.of(new KeyValuePair<>("class", "com.example.FooTest"), new KeyValuePair<>("debug", "false")));
        String output = factory.createAdbCommand(AdbInstrumentCommand.class, param).execute().getStdOut().toString();
        assertTrue(output.contains("INSTRUMENTATION_STATUS: class=com.example.FooTest"), output);
        assertTrue(output.contains("INSTRUMENTATION_STATUS: debug=false"), output);
        assertTrue(output.contains("INSTRUMENTATION_CODE: -1"), output);

        // The param object is mutable and reused, so the second command targets a package that was
        // never installed and fails.
        param.setTestPackage("com.example.absent");
        assertThrows(CommandExecutionException.class, () -> factory.createAdbCommand(AdbInstrumentCommand.class, param).execute());
    }

    @Test
    void streamsTheClearedLogUntilStopped() throws Exception {
        install("com.example.before", false);
        // A first logcat run clears the log, so the earlier install's entry is gone; without it
        // that line would also be streamed and the exact match below would fail.
        factory.createAdbCommand(AdbLogcatCommand.class, new AdbLogcatCommandParam(false, true, new ByteArrayOutputStream())).execute();

        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Completed by the handler when the background logcat ends; the cast picks the ADB handler
        // type for the method reference.
        CompletableFuture<AdbCommandResult> told = new CompletableFuture<>();
        AdbCommand logcat = factory.createAdbCommand(AdbLogcatCommand.class, new AdbLogcatCommandParam(true, false, log));
        // Keeps writing log lines into log in the background until stopped.
        logcat.executeAsync((AdbCommandResultHandler) told::complete);
        install("com.example.after", false);
        // Polls every 100 ms for at most ten seconds until the new install appears, then stops
        // either way.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!log.toString().contains("com.example.after") && System.currentTimeMillis() < deadline) {
            Thread.sleep(100);
        }
        logcat.getCommandWatcher().stopCommandExecution();

        // A logcat ended by stop reports a non-zero code to its handler, and get waits at most ten
        // seconds for it.
        assertTrue(told.get(10, TimeUnit.SECONDS).result() != 0);
        String lines = log.toString();
        // (?s) lets the pattern span the newline, and matches needs the whole text, so exactly one
        // timestamped line about the new package may be present.
        assertTrue(lines.matches("(?s)\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d{3} I/PackageManager: Package com.example.after installed\n"), lines);
    }

    @Test
    void pullsAFile() throws Exception {
        // The stub serves device paths from fs/ under its home, so /sdcard/trace.txt maps to
        // fs/sdcard/trace.txt.
        Files.createDirectories(DEVICE.resolve("fs/sdcard"));
        Files.writeString(DEVICE.resolve("fs/sdcard/trace.txt"), "trace data");
        Path target = dir.resolve("trace.txt");
        factory.createAdbCommand(AdbPullCommand.class, new AdbPullCommandParam("/sdcard/trace.txt", target.toString())).execute();
        assertEquals("trace data", Files.readString(target));
        // Pulling a device path that does not exist fails with an exception.
        assertThrows(CommandExecutionException.class,
                () -> factory.createAdbCommand(AdbPullCommand.class, new AdbPullCommandParam("/sdcard/none.txt", target.toString())).execute());
    }

    @Test
    void setsTheDeviceClockToHostTime() throws Exception {
        // Host seconds are taken before and after the command, and the clock file must fall
        // between them with one second of slack below; with before at 1000 any value from 999 up
        // to the later reading passes.
        long before = System.currentTimeMillis() / 1000;
        factory.createAdbCommand(AdbSetDateTimeCommand.class).execute();
        long clock = Long.parseLong(Files.readString(DEVICE.resolve("clock")).trim());
        assertTrue(clock >= before - 1 && clock <= System.currentTimeMillis() / 1000, "clock " + clock);
    }

    @Test
    void startsAndKillsTheServer() throws Exception {
        // Stop removes the server marker and start recreates it, each with exit code 0.
        assertEquals(0, new AdbStopCommand().execute().result());
        assertFalse(Files.exists(DEVICE.resolve("server")));
        assertEquals(0, new AdbStartCommand().execute().result());
        assertTrue(Files.exists(DEVICE.resolve("server")));
    }

    @Test
    void executorGivesMinusOneForAFailedCommand() {
        // Unlike execute(), the executor turns a failing command into a result of -1 with no
        // standard output instead of throwing.
        AdbCommandExecutor executor = context.getBean(AdbCommandExecutor.class);
        assertEquals(0, executor.executeCommand(factory.createAdbCommand(AdbDeviceCommand.class, new AdbDeviceCommandParam(false, null))).result());
        AdbCommandResult failed = executor.executeCommand(new AdbUninstallCommand("com.example.never", false));
        assertEquals(-1, failed.result());
        assertNull(failed.getStdOut());
    }
}
