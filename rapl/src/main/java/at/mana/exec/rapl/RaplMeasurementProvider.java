/*
 * Supplies one energy sample per call; close narrows AutoCloseable so that it throws no checked
 * exception.
 */
package at.mana.exec.rapl;

import at.mana.exec.rapl.internal.RaplMeasurementSample;

public interface RaplMeasurementProvider extends AutoCloseable {
    RaplMeasurementSample obtainMeasurement();

    @Override
    void close();
}
