/*
 * Starts the MonsoonServerCommand script asynchronously, connects to it on loopback through
 * MonsoonConnectionManager, and samples for about 300 ms. It then stops sampling, receives the
 * data through a callback and shuts the script down through its command watcher. The server's
 * result handler must then report a nonzero result. The second test checks that connecting to a
 * port with no listener throws MonsoonConnectionException.
 */
package at.mana.exec.monsoon;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import at.mana.exec.CommandResultHandler;
import at.mana.exec.ExecConfig;
import at.mana.exec.command.impl.python.MonsoonServerCommand;
import at.mana.exec.command.impl.python.PythonCommand;
import at.mana.exec.command.impl.python.PythonCommandFactory;
import at.mana.exec.command.impl.python.PythonCommandResult;
import at.mana.exec.monsoon.impl.MonsoonConnectionException;
import at.mana.exec.monsoon.impl.MonsoonConnectionManager;

import java.net.ServerSocket;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * Runs the Monsoon server script (stubs/monsoon_server.py, on MONSOON_SERVER_PORT) and measures through it.
 */
class MonsoonTest {

    private static final String HOST = "127.0.0.1";
    private static AnnotationConfigApplicationContext context;

    @BeforeAll
    static void startContext() {
        context = new AnnotationConfigApplicationContext(ExecConfig.class);
    }

    @AfterAll
    static void closeContext() {
        context.close();
    }

    /**
     * Retries because the server starts asynchronously and may not listen yet. Attempts 0 through
     * 100 make 101 tries with 100 ms pauses, about 10 seconds, after which the last exception is
     * rethrown.
     */
    private Connection connectWhenUp(ConnectionManager manager, int port) throws Exception {
        for (int attempt = 0; ; attempt++) {
            try {
                return manager.createConnection(HOST, port);
            } catch (MonsoonConnectionException e) {
                if (attempt == 100) {
                    throw e;
                }
                Thread.sleep(100);
            }
        }
    }

    @Test
    void measuresThroughTheServerAndStopsIt() throws Exception {
        // If the variable is unset, parseInt receives null and throws NumberFormatException.
        int port = Integer.parseInt(System.getenv("MONSOON_SERVER_PORT"));
        PythonCommand server = context.getBean(PythonCommandFactory.class).createPythonCommand(MonsoonServerCommand.class);
        CompletableFuture<PythonCommandResult> told = new CompletableFuture<>();
        // The cast selects the CommandResultHandler overload; told completes with the script's
        // result once it ends.
        server.executeAsync((CommandResultHandler<PythonCommandResult>) told::complete);

        CompletableFuture<String> samples = new CompletableFuture<>();
        // The connection is closed by try-with-resources before the finally block stops the
        // script, and the script is stopped even when connecting fails.
        try (Connection connection = connectWhenUp(context.getBean(MonsoonConnectionManager.class), port)) {
            connection.openDeviceConnection();
            connection.startSampling();
            Thread.sleep(300);
            // The samples arrive as bytes in the callback and are decoded with the platform
            // charset.
            connection.stopSampling(data -> samples.complete(new String(data)));
            connection.closeDeviceConnection();
        } finally {
            server.getCommandWatcher().stopCommandExecution();
        }
        // "seconds,milliamps" pairs, one taken every 10 ms
        String[] taken = samples.getNow("").split(";");
        // At least six samples are required, and the last must be complete; the raw data is the
        // failure message.
        assertTrue(taken.length > 5 && taken[taken.length - 1].matches("\\d+\\.\\d+,\\d+\\.\\d+"), samples.getNow(""));
        // Waits at most 10 seconds for the stopped script's result; a TimeoutException fails the
        // test.
        assertTrue(told.get(10, TimeUnit.SECONDS).result() != 0);
    }

    @Test
    void connectingWhereNothingListensFails() throws Exception {
        int freePort;
        // Binding to port 0 picks a free port, and closing the socket leaves nothing listening on
        // it.
        try (ServerSocket socket = new ServerSocket(0)) {
            freePort = socket.getLocalPort();
        }
        assertThrows(MonsoonConnectionException.class, () -> context.getBean(MonsoonConnectionManager.class).createConnection(HOST, freePort));
    }
}
