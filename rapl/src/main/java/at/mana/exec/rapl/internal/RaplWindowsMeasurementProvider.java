/*
 * Supplies energy samples from one PowerGadget that lives as long as the provider. Each reading's
 * cpu, DRAM and uncore values become the core, RAM and other figures of a RaplMeasurementSample.
 * close releases the gadget.
 */
package at.mana.exec.rapl.internal;

import at.mana.exec.rapl.RaplMeasurementProvider;

public class RaplWindowsMeasurementProvider implements RaplMeasurementProvider {

    private final PowerGadget gadget = new PowerGadget();

    // the first measurement is discarded
    private boolean omitFirst = true;

    @Override
    public RaplMeasurementSample obtainMeasurement() {
        // The first call reads twice and throws away the first reading; later calls read once.
        if (omitFirst){
            gadget.EnergyEstimates();
            omitFirst = false;
        }
        return toRaplMeasurementSample(gadget.EnergyEstimates());
    }

    private RaplMeasurementSample toRaplMeasurementSample(PowerGadgetMeasurement measurement) {
        final RaplMeasurementSample raplMeasurement = new RaplMeasurementSample();
        // Divides by 1000: a reading of 2500 becomes 2.5 in the sample.
        raplMeasurement.setCoresJoule(measurement.getCpuEnergy() / 1000d);
        raplMeasurement.setRamJoule(measurement.getDramEnergy() / 1000d);
        raplMeasurement.setOtherJoule(measurement.getUncoreEnergy() / 1000d);
        return raplMeasurement;
    }


    @Override
    public void close() {
        gadget.close();
    }

}
