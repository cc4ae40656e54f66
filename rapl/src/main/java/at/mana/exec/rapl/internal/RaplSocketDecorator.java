/*
 * Sends a measurement run's results over a TCP connection to a local port. executeAsync connects,
 * wraps the socket's output in a PrintWriter, builds a RaplJsonDecorator around the wrapped
 * command with that writer and starts it; the caller's handler receives the socket. stopExecute
 * stops that decorator, sends a terminating zero character, then closes the socket and removes the
 * shutdown hook. The socket, decorator and hook are fields set in executeAsync, so stopExecute
 * only works after executeAsync has succeeded.
 */
package at.mana.exec.rapl.internal;

import at.mana.core.util.StringUtil;
import at.mana.exec.CommandExecutionException;
import at.mana.exec.CommandResultHandler;
import at.mana.exec.rapl.RaplCommand;
import lombok.SneakyThrows;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;

public class RaplSocketDecorator implements RaplCommand<Socket, RaplInternalCommandParameter> {

    private final RaplCommand<RaplResultData, RaplInternalCommandParameter> raplCommandDecorated;

    private RaplJsonDecorator jsonDecorator;

    private Socket socket;

    private Thread shutdownHook;

    public RaplSocketDecorator(RaplCommand<RaplResultData, RaplInternalCommandParameter> raplCommand) {
        this.raplCommandDecorated = raplCommand;
    }

    private Socket createSocketAndConnect(RaplInternalCommandParameter params) throws IOException {
        final Socket socket = new Socket();
        // An address built from a port alone uses the wildcard address. A connection not made
        // within 10,000 ms (10 seconds) fails with an IOException, which executeAsync turns into a
        // CommandExecutionException.
        socket.connect(new InetSocketAddress(params.getPort()), 10_000);
        // Each connection registers its own hook so the socket is closed on JVM exit; close
        // failures are ignored there. stopExecute removes it again.
        Runtime.getRuntime().addShutdownHook(shutdownHook = new Thread() {
            @Override
            public void run() {
                try {
                    socket.close();
                } catch (IOException ignored) {
                }
            }
        });
        return socket;
    }

    @Override
    public void executeAsync(CommandResultHandler<Socket> resultHandler, RaplInternalCommandParameter params) throws CommandExecutionException {

        try {

            socket = createSocketAndConnect(params);
            // Autoflush acts only on println, printf and format, not on write, so stopExecute has
            // to flush explicitly.
            final Writer writer = new PrintWriter(socket.getOutputStream(), true);
            jsonDecorator = new RaplJsonDecorator(raplCommandDecorated, writer);

            jsonDecorator.executeAsync(new CommandResultHandler<>() {
                @Override
                public void processResult(Writer writer) {
                    if (resultHandler != null) {
                        resultHandler.processResult(socket);
                    }
                }
            }, params);

        } catch (IOException e) {
            // The message shows the port that could not be reached.
            throw new CommandExecutionException(StringUtil.coloredString().red().withText("Failed to open connection on port ").yellow().withText(params.getPort()).build(), e);
        } catch (CommandExecutionException e) {
            // The decorated command did not start: the hook closes the connected socket now.
            Runtime.getRuntime().removeShutdownHook(shutdownHook);
            shutdownHook.run();
            throw e;
        }
    }

    @Override
    @SneakyThrows
    public Socket stopExecute() {

        Writer writer = jsonDecorator.stopExecute();

        // a zero character terminates the transmitted data
        writer.write(0);

        // Without this flush, buffered data including the zero terminator could be lost when the
        // socket closes.
        writer.flush();
        socket.close();
        Runtime.getRuntime().removeShutdownHook(shutdownHook);
        return socket;

    }

}
