/*
 * Samples energy readings on a background thread at a fixed interval. When stopped, it returns
 * them tagged with the traced method's identity and start and end times. executeAsync stores the
 * parameters, creates a new synchronized list and starts the sampler thread. The sampler gets a
 * provider from the factory, appends one sample per cycle and passes the whole list to the result
 * handler after each append. stopExecute raises the stop flag, joins the thread, resets state for
 * the next run and builds the final result, so calls are meant to alternate: one executeAsync,
 * then one stopExecute.
 */
package at.mana.exec.rapl.internal;

import at.mana.core.util.HashUtil;
import at.mana.exec.CommandExecutionException;
import at.mana.exec.CommandResultHandler;
import at.mana.exec.rapl.RaplCommand;
import at.mana.exec.rapl.RaplMeasurementProvider;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class RaplInternalCommand implements RaplCommand<RaplResultData, RaplInternalCommandParameter> {

    /**
     * Interval between samples in milliseconds; 50 is both the default and the lowest accepted
     * value.
     */
    private AtomicInteger samplingRate = new AtomicInteger(50);
    /**
     * Set by stopExecute to end the sampling loop, and cleared again once the thread has been
     * joined.
     */
    private AtomicBoolean stopTrigger = new AtomicBoolean(false);
    /**
     * Epoch milliseconds written by the sampler thread as the loop starts and ends, and read by
     * stopExecute on the calling thread.
     */
    private AtomicLong startTimeMillis = new AtomicLong(0);
    private AtomicLong endTimeMillis = new AtomicLong(0);
    private String methodName;
    private String className;
    private String methodDesc;

    /**
     * Non-null while a sampler exists; it is the only check that stops a second sampler from
     * starting.
     */
    private Thread runner;
    /**
     * Synchronized because the sampler appends while handlers and callers read; results get this
     * same live list, not a copy, and each run starts a new one.
     */
    private List<RaplMeasurementSample> measurements;

    @Override
    public void executeAsync(CommandResultHandler<RaplResultData> resultHandler, RaplInternalCommandParameter parameter) throws CommandExecutionException {


        // Intervals below 50 ms are rejected: 20 throws, while 50 is accepted.
        if (parameter.getSamplingRate() < 50) {
            throw new CommandExecutionException("Can not execute RaplExternalCommand, please consider specifying a sampling rate above >= 50 milliseconds");
        } else {
            // These fields are written before the running check, so a call made while sampling
            // still changes the live interval and the identity reported on stop.
            samplingRate.set(parameter.getSamplingRate());
            methodName = parameter.getMethodName();
            methodDesc = parameter.getMethodDesc();
            this.className = parameter.getClassName();

            // start a sampling thread that collects measurements until stopExecute() is called
            if(runner == null) {
                measurements = Collections.synchronizedList(new ArrayList<>());
                runner = new Thread(() -> {
                    // The provider is opened inside the thread and closed by try-with-resources
                    // when the loop exits, so each run gets its own provider.
                    try (RaplMeasurementProvider provider = RaplMeasurementProviderFactory.GetMeaurementProvider()) {
                        startTimeMillis.set(System.currentTimeMillis());
                        while (!stopTrigger.get()) {
                            measurements.add(provider.obtainMeasurement());
                            // The handler gets the live list after every sample; at 50 ms that is
                            // about twenty calls per second.
                            resultHandler.processResult(
                                    RaplResultData.builder()
                                            .samplingRate(samplingRate.get())
                                            .collectedMeasurements(measurements).build(),
                                    null
                            );
                            // An interrupt only shortens the current pause; the loop ends only
                            // through stopTrigger.
                            try {
                                Thread.sleep(samplingRate.get());
                            } catch (InterruptedException e) {
                            }
                        }
                        endTimeMillis.set(System.currentTimeMillis());
                    }
                });
                runner.start();

            } else {
                System.err.println("Command could not be started, RAPL is already running - call stopExecute() and try again.");

            }
        }
    }

    @Override
    public RaplResultData stopExecute() {
        // signal the sampling thread to stop and join it
        stopTrigger.set(true);
        try {
            // Waits until the loop sees the flag, which can take up to one sleep plus one sample
            // and one handler call.
            runner.join();
            // Clearing runner and the flag lets the next executeAsync start a new sampler.
            runner = null;
            stopTrigger.set(false);
        } catch (InterruptedException e) {
            // The sampler still ends within one cycle: wait for it, then hand the interrupt back
            // to the caller.
            RaplResultData result = stopExecute();
            Thread.currentThread().interrupt();
            return result;
        }

        // Start and end times are converted from epoch milliseconds in the system time zone, and
        // the hash combines method name, class name and descriptor.
        return RaplResultData.builder()
                    .samplingRate(samplingRate.get())
                    .methodName(methodName)
                    .className(className)
                    .methodDesc(methodDesc)
                    .hash(HashUtil.hash(methodName, className, methodDesc))
                    .startTime(LocalDateTime.ofInstant(Instant.ofEpochMilli(startTimeMillis.get()), ZoneId.systemDefault()))
                    .endTime(LocalDateTime.ofInstant(Instant.ofEpochMilli(endTimeMillis.get()), ZoneId.systemDefault()))
                    .collectedMeasurements(this.measurements)
                    .build();
    }
}
