/*
 * Wraps a command that produces RaplResultData so that its result comes back as text on a Writer.
 * executeAsync passes the parameters through to the wrapped command, and when that command reports
 * a result it gives the caller's handler the writer instead of the data; nothing is written at
 * that point. The samples are written only by stopExecute, which stops the wrapped command first,
 * so it must follow executeAsync.
 */
package at.mana.exec.rapl.internal;

import at.mana.exec.CommandExecutionException;
import at.mana.exec.CommandResultHandler;
import at.mana.exec.rapl.RaplCommand;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.Writer;

public class RaplSerializeDecorator implements RaplCommand<Writer, RaplInternalCommandParameter> {

    private final RaplCommand<RaplResultData, RaplInternalCommandParameter> raplCommandDecorated;

    private final Writer writer;

    public RaplSerializeDecorator(RaplCommand<RaplResultData, RaplInternalCommandParameter> command, Writer writer) {
        this.raplCommandDecorated = command;
        this.writer = writer;
    }

    @Override
    public void executeAsync(CommandResultHandler<Writer> resultHandler, RaplInternalCommandParameter params) throws CommandExecutionException {

        // With a null handler the wrapped command's result is dropped without notice.
        raplCommandDecorated.executeAsync(new CommandResultHandler<>() {
            @Override
            public void processResult(RaplResultData result) {
                if (resultHandler != null) {
                    resultHandler.processResult(writer);
                }
            }
        }, params);

    }

    @Override
    public Writer stopExecute() {
        // The returned data needs a non-null sample list. An empty list writes nothing and hands
        // back the writer untouched.
        RaplResultData result = raplCommandDecorated.stopExecute();

        // Writes each sample's toString on its own line. An IOException on one sample ends the
        // writing and leaves as UncheckedIOException. The writer is neither flushed nor closed
        // here.
        result.getCollectedMeasurements().stream()
                .map(RaplMeasurementSample::toString)
                .forEach(s -> {
                    try {
                        writer.write(s);
                        writer.write("\n");
                    } catch (IOException e) {
                        throw new UncheckedIOException(e);
                    }
                });
        // The same writer given to the constructor, now holding one line per sample.
        return writer;
    }

}
