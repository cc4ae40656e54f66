/*
 * Picks the measurement provider for the running operating system: Windows and macOS each get
 * their own, and any other system raises a RuntimeException that names it.
 */
package at.mana.exec.rapl.internal;

import at.mana.core.util.OperatingSystemUtil;
import at.mana.exec.rapl.RaplMeasurementProvider;

public class RaplMeasurementProviderFactory {

    /**
     * RaplInternalCommand calls this once per sampling run and closes the returned provider when
     * its loop ends.
     */
    public static RaplMeasurementProvider GetMeaurementProvider() {
        if (OperatingSystemUtil.getOperatingSystemType().equals(OperatingSystemUtil.OperatingSystemType.Windows))
            return new RaplWindowsMeasurementProvider();
        if (OperatingSystemUtil.getOperatingSystemType().equals(OperatingSystemUtil.OperatingSystemType.MacOSx))
            return new RaplOsxMeasurementProvider();

        throw new RuntimeException("No MeasurementProvider available for current system " + OperatingSystemUtil.getOperatingSystemType());
    }
}
