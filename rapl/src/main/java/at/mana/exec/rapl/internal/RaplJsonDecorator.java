/*
 * Wraps a command that produces RaplResultData and, on stop, writes that result to a Writer as one
 * JSON object, then returns the Writer. While sampling runs, each result from the wrapped command
 * only prompts the caller's handler with the same Writer. Nothing from the current run is written
 * to that Writer before stop.
 */
package at.mana.exec.rapl.internal;

import at.mana.exec.CommandExecutionException;
import at.mana.exec.CommandResultHandler;
import at.mana.exec.rapl.RaplCommand;

import java.io.Writer;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.stream.Collectors;

import lombok.SneakyThrows;

public class RaplJsonDecorator implements RaplCommand<Writer, RaplInternalCommandParameter> {
    private final RaplCommand<RaplResultData, RaplInternalCommandParameter> raplCommandDecorated;
    private final Writer writer;

    public RaplJsonDecorator(RaplCommand<RaplResultData, RaplInternalCommandParameter> command, Writer writer) {
        this.raplCommandDecorated = command;
        this.writer = writer;
    }

    @Override
    public void executeAsync(CommandResultHandler<Writer> resultHandler, RaplInternalCommandParameter params) throws CommandExecutionException {
        // Adapts the handler types: the inner RaplResultData is dropped, and the outer handler
        // receives the writer.
        raplCommandDecorated.executeAsync(new CommandResultHandler<RaplResultData>() {
            @Override
            public void processResult(RaplResultData result) {
                // inform the handler about new data
                if(resultHandler != null) {
                    resultHandler.processResult(writer);
                }
            }
        }, params);
    }

    @Override
    @SneakyThrows
    public Writer stopExecute() {

        // execute decorated method
        RaplResultData result = raplCommandDecorated.stopExecute();

        // Timestamps are printed as day.month.year with 24-hour time to the second.
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm:ss");
        // duration is the gap in milliseconds between start and end time. Each sample becomes an
        // object with four power values in watts, leaving out package joules. Every value is
        // written as a quoted string.
        String json = "{" +
                            String.format("\"methodName\":\"%s\", ", result.getMethodName()) +
                            String.format("\"className\":\"%s\", ", result.getClassName()) +
                            String.format("\"methodDescriptor\":\"%s\", ", result.getMethodDesc()) +
                            String.format("\"hash\":\"%s\", ", result.getHash()) +
                            String.format("\"startTime\":\"%s\", ", formatter.format(result.getStartTime())) +
                            String.format("\"endTime\":\"%s\", ", formatter.format(result.getEndTime())) +
                            String.format("\"duration\":\"%s\", ", ChronoUnit.MILLIS.between(result.getStartTime(), result.getEndTime())) +
                            String.format("\"samplingRate\":\"%s\", ", result.getSamplingRate()) +
                            "\"data\":[" +
                                result.getCollectedMeasurements().stream()
                                .map(e -> "{ \"powerCore\":\"" + joulesToWatts(e.getCoresJoule(), result) +
                                                "\",\"powerGpu\":\"" + joulesToWatts(e.getGpuJoule(), result) +
                                                "\",\"powerOther\":\"" + joulesToWatts(e.getOtherJoule(), result) +
                                                "\",\"powerRam\":\"" + joulesToWatts(e.getRamJoule(), result) + "\"}")
                                .collect(Collectors.joining(","))
                                + "]}";


        // The writer is neither flushed nor closed here, so the caller that owns it handles that.
        writer.write(json);

        return writer;
    }

    /**
     * Divides the energy by the interval in seconds: 0.5 J at a 50 ms interval gives 0.5 / 0.05 =
     * 10 W.
     */
    private double joulesToWatts(double joule, RaplResultData result) {
        return joule / (result.getSamplingRate() / 1000.0);
    }
}
