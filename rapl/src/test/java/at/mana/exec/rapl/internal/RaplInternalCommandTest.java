/*
 * Tests RaplInternalCommand and its JSON, line-per-sample and socket decorators with os.name set
 * to macOS for the whole class. The measure helper runs a command at a 50 ms rate over 400 ms of
 * busy work. It then checks the result's identity fields, hash, times and sample count, and that
 * the handler ran once per sample. The tests reuse one command across runs, stop it for an
 * interrupted caller, reject a rate below 50, and check the output each decorator writes. The last
 * test also covers the socket decorator's failure when nothing listens.
 */
package at.mana.exec.rapl.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import at.mana.core.util.HashUtil;
import at.mana.exec.CommandExecutionException;
import at.mana.exec.CommandResultHandler;

import java.io.InputStream;
import java.io.StringWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.bytedeco.javacpp.Loader;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Measures on the macOS provider: the natives are the stubs/rapl headers, and os.name stands in for the host OS.
 */
class RaplInternalCommandTest {

    /**
     * Holds the real value so it can be restored, since system properties are shared by the whole
     * JVM.
     */
    private static String osName;

    @BeforeAll
    static void standInForMacOs() throws Exception {
        // JavaCPP and the JDK's socket options keep the platform that they find first, the real one
        Loader.getPlatform();
        // Port 0 picks a free port, and try-with-resources closes both sockets once keep-alive has
        // been set.
        try (ServerSocket listener = new ServerSocket(0); Socket client = new Socket("127.0.0.1", listener.getLocalPort())) {
            client.setKeepAlive(true);
        }
        osName = System.getProperty("os.name");
        // The property is changed only after both initialisations above; reversing the order would
        // let them see the new name.
        System.setProperty("os.name", "Mac OS X");
    }

    @AfterAll
    static void restoreOs() {
        System.setProperty("os.name", osName);
    }

    /**
     * Only the rate varies between tests; class, method and descriptor are fixed and checked in
     * measure.
     */
    static RaplInternalCommandParameter parameter(int samplingRate) {
        return RaplInternalCommandParameter.builder().className("demo.Work").methodName("run").methodDesc("()V").samplingRate(samplingRate).build();
    }

    /**
     * Keeps the CPU busy for about the given time, the method being measured.
     */
    static void work(long millis) {
        // If millis is zero or negative the loop never runs, sink stays 0 and the assertion below
        // fails.
        long end = System.currentTimeMillis() + millis;
        double sink = 0;
        while (System.currentTimeMillis() < end) {
            // Each step adds a positive square root, so one iteration makes sink positive, and the
            // assertion consumes the loop's result.
            sink += Math.sqrt(sink + 1);
        }
        assertTrue(sink > 0);
    }

    static RaplResultData measure(RaplInternalCommand command) throws Exception {
        AtomicInteger told = new AtomicInteger();
        // The handler only counts its calls, which are compared with the number of samples below.
        command.executeAsync(result -> told.incrementAndGet(), parameter(50));
        work(400);
        RaplResultData result = command.stopExecute();

        assertEquals("run", result.getMethodName());
        assertEquals("demo.Work", result.getClassName());
        assertEquals("()V", result.getMethodDesc());
        // The hash takes method name, class name and descriptor in that order.
        assertEquals(HashUtil.hash("run", "demo.Work", "()V"), result.getHash());
        assertEquals(50, result.getSamplingRate());
        assertFalse(result.getEndTime().isBefore(result.getStartTime()));
        // 400 ms at 50 ms gives about eight samples; four leaves room for timing slack.
        assertTrue(result.getCollectedMeasurements().size() >= 4);
        assertEquals(result.getCollectedMeasurements().size(), told.get());
        assertTrue(result.getCollectedMeasurements().stream().anyMatch(sample -> sample.getCoresJoule() > 0));
        return result;
    }

    @Test
    void measuresAMethodTwice() throws Exception {
        RaplInternalCommand command = new RaplInternalCommand();
        measure(command);
        // the second run holds its own samples only
        RaplMeasurementSample sample = measure(command).getCollectedMeasurements().get(1);
        // Package energy must exceed core energy, and the GPU, RAM and other readings must be
        // positive.
        assertTrue(sample.getPkgJoule() > sample.getCoresJoule() && sample.getGpuJoule() > 0);
        assertTrue(sample.getRamJoule() > 0 && sample.getOtherJoule() > 0);
    }

    @Test
    void stopsForAnInterruptedCaller() throws Exception {
        RaplInternalCommand command = new RaplInternalCommand();
        command.executeAsync(result -> { }, parameter(50));
        work(200);
        // The interrupt is set before stopping, so stopExecute must still return a finished
        // result.
        Thread.currentThread().interrupt();
        RaplResultData result = command.stopExecute();
        // Thread.interrupted both confirms that the flag survived stopExecute and clears it before
        // the next measure call.
        assertTrue(Thread.interrupted());
        assertTrue(result.getEndTime().isAfter(result.getStartTime()));
        // The same command must measure normally after the interrupted stop.
        measure(command);
    }

    @Test
    void rejectsARateUnder50() {
        // A rate of 49 is rejected inside executeAsync, so 50 is the lowest rate used here.
        assertThrows(CommandExecutionException.class, () -> new RaplInternalCommand().executeAsync(result -> { }, parameter(49)));
    }

    @Test
    void writesTheJsonReport() throws Exception {
        RaplJsonDecorator json = new RaplJsonDecorator(new RaplInternalCommand(), new StringWriter());
        json.executeAsync(null, parameter(50));
        work(300);
        // The report is the string form of whatever stopExecute returns.
        String report = json.stopExecute().toString();
        // One data object; values may be in exponent form, such as 1.0E-4, hence E and minus.
        String sample = "\\{ \"powerCore\":\"[0-9.E-]+\",\"powerGpu\":\"[0-9.E-]+\",\"powerOther\":\"[0-9.E-]+\",\"powerRam\":\"[0-9.E-]+\"}";
        assertTrue(report.matches("\\{\"methodName\":\"run\", \"className\":\"demo.Work\", \"methodDescriptor\":\"\\(\\)V\", \"hash\":\"\\w+\", "
                + "\"startTime\":\"[\\d.: ]+\", \"endTime\":\"[\\d.: ]+\", \"duration\":\"\\d+\", \"samplingRate\":\"50\", "
                + "\"data\":\\[" + sample + "(," + sample + ")+]}"), report);
    }

    @Test
    void writesOneLinePerSample() throws Exception {
        RaplSerializeDecorator lines = new RaplSerializeDecorator(new RaplInternalCommand(), new StringWriter());
        lines.executeAsync(null, parameter(50));
        work(300);
        // The string form of the result splits into one line per sample, and at least three are
        // expected.
        String[] written = lines.stopExecute().toString().split("\n");
        assertTrue(written.length >= 3);
        for (String line : written) {
            assertTrue(line.matches("PkgJoule: [0-9.E-]+, CoresJoule: [0-9.E-]+, GpuJoule: [0-9.E-]+, RamJoule: [0-9.E-]+"), line);
        }
    }

    @Test
    void sendsTheReportOverASocket() throws Exception {
        try (ServerSocket listener = new ServerSocket(0)) {
            // Accepts one connection and reads until the peer closes it, so received completes
            // only after the decorator closes its socket.
            CompletableFuture<String> received = CompletableFuture.supplyAsync(() -> {
                try (Socket client = listener.accept(); InputStream in = client.getInputStream()) {
                    return new String(in.readAllBytes(), StandardCharsets.UTF_8);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            });
            RaplInternalCommandParameter params = parameter(50);
            // The port is set after building, through the setter, before the decorator connects.
            params.setPort(listener.getLocalPort());
            RaplSocketDecorator socket = new RaplSocketDecorator(new RaplInternalCommand());
            // The cast selects the Socket handler overload for the null argument.
            socket.executeAsync((CommandResultHandler<Socket>) null, params);
            work(200);
            socket.stopExecute();
            String report = received.get(10, TimeUnit.SECONDS);
            // The JSON report is followed by a NUL character.
            assertTrue(report.startsWith("{\"methodName\":\"run\"") && report.endsWith("]}\0"), report);
        }

        int freePort;
        // The port is closed again before use, so the decorator finds nothing listening there.
        try (ServerSocket unused = new ServerSocket(0)) {
            freePort = unused.getLocalPort();
        }
        RaplInternalCommandParameter params = parameter(50);
        params.setPort(freePort);
        // With no listener, executeAsync itself throws CommandExecutionException.
        assertThrows(CommandExecutionException.class, () -> new RaplSocketDecorator(new RaplInternalCommand()).executeAsync(null, params));
    }
}
