/*
 * Turns readings from the native Rapl binding into plain RaplMeasurementSample objects. One Rapl
 * object is created in the constructor, reused by every obtainMeasurement call and released by
 * close.
 */
package at.mana.exec.rapl.internal;

import at.mana.exec.rapl.RaplMeasurementProvider;

public class RaplOsxMeasurementProvider implements RaplMeasurementProvider {

    private final Rapl rapl;

    /**
     * Loading the Rapl class loads the native library, but only on macOS.
     */
    public RaplOsxMeasurementProvider() {
        rapl = new Rapl();

    }

    @Override
    public RaplMeasurementSample obtainMeasurement() {
        // The native measurement is freed when this block exits, so its values are copied into a
        // sample first.
        try(RaplMeasurement measurement = rapl.EnergyEstimates()) {
            return toRaplMeasurementSample(measurement);
        }
    }

    /**
     * All five energy fields are copied, including other, which the Rapl probe does not print.
     */
    private RaplMeasurementSample toRaplMeasurementSample(RaplMeasurement measurement) {
        RaplMeasurementSample raplMeasurement = new RaplMeasurementSample();
        raplMeasurement.setPkgJoule(measurement.getPkgJoule());
        raplMeasurement.setGpuJoule(measurement.getGpuJoule());
        raplMeasurement.setCoresJoule(measurement.getCoresJoule());
        raplMeasurement.setRamJoule(measurement.getRamJoule());
        raplMeasurement.setOtherJoule(measurement.getOtherJoule());
        return raplMeasurement;
    }

    @Override
    public void close() {
        rapl.close();
    }
}
