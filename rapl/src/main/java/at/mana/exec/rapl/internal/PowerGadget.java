/*
 * JavaCPP binding to a native power_gadget object whose EnergyEstimates call returns a
 * PowerGadgetMeasurement. The static initializer loads the native library only on Windows.
 */
package at.mana.exec.rapl.internal;

import at.mana.core.util.OperatingSystemUtil;

import org.bytedeco.javacpp.Loader;
import org.bytedeco.javacpp.Pointer;
import org.bytedeco.javacpp.annotation.ByPtr;
import org.bytedeco.javacpp.annotation.Platform;

@Platform(include = "power_gadget.h")
public class PowerGadget extends Pointer {

    static {
        if (OperatingSystemUtil.getOperatingSystemType().equals(OperatingSystemUtil.OperatingSystemType.Windows)) {
            Loader.load();
        }
    }

    /**
     * Allocates the native object that this Java instance points to.
     */
    public PowerGadget() {
        this.allocate();
    }

    private native void allocate();

    public native @ByPtr
    PowerGadgetMeasurement EnergyEstimates();
}
