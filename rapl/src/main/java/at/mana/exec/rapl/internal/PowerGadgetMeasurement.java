/*
 * JavaCPP wrapper over a native measurement that exposes CPU, DRAM and uncore power and energy
 * readings as doubles. As with PowerGadget, the native library is loaded only on Windows.
 */
package at.mana.exec.rapl.internal;

import at.mana.core.util.OperatingSystemUtil;

import org.bytedeco.javacpp.Loader;
import org.bytedeco.javacpp.Pointer;
import org.bytedeco.javacpp.annotation.ByRef;
import org.bytedeco.javacpp.annotation.Platform;

@Platform(include = "power_gadget_measurement.h")
public class PowerGadgetMeasurement extends Pointer {

    static {
        if (OperatingSystemUtil.getOperatingSystemType().equals(OperatingSystemUtil.OperatingSystemType.Windows)) {
            Loader.load();
        }
    }

    public PowerGadgetMeasurement() {
        this.allocate();
    }

    private native void allocate();

    /**
     * Each getter calls into native code for one reading; the Java object holds no fields of its
     * own.
     */
    public native @ByRef double getCpuPower();
    public native @ByRef double getCpuEnergy();

    public native @ByRef double getDramPower();

    public native @ByRef double getDramEnergy();

    public native @ByRef
    double getUncorePower();

    public native @ByRef
    double getUncoreEnergy();
}
