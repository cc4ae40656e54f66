/*
 * JavaCPP wrapper for a native measurement built from package, cores, GPU and RAM joule values.
 * Native calls also report total and other joules. As with Rapl, the native library is loaded only
 * on macOS.
 */
package at.mana.exec.rapl.internal;

import at.mana.core.util.OperatingSystemUtil;

import org.bytedeco.javacpp.Loader;
import org.bytedeco.javacpp.Pointer;
import org.bytedeco.javacpp.annotation.ByRef;
import org.bytedeco.javacpp.annotation.ByVal;
import org.bytedeco.javacpp.annotation.Platform;

@Platform(include="rapl_measurement.h")
public class RaplMeasurement extends Pointer {
    static {
        if (OperatingSystemUtil.getOperatingSystemType().equals(OperatingSystemUtil.OperatingSystemType.MacOSx)) {
            Loader.load();
        }
    }

    /**
     * Allocates the native object, initialised with the four given joule values in the order
     * package, cores, GPU, RAM.
     */
    public RaplMeasurement(double pkgJoule, double coresJoule, double gpuJoule, double ramJoule) {

        this.allocate(pkgJoule, coresJoule, gpuJoule, ramJoule);
    }

    private native void allocate(double pkgJoule, double coresJoule, double gpuJoule, double ramJoule);

    public native @ByRef double getPkgJoule();
    public native @ByRef double getCoresJoule();
    public native @ByRef double getGpuJoule();
    public native @ByRef double getRamJoule();
    /**
     * Unlike the four getters above, these two are marked ByVal rather than ByRef for the native
     * call.
     */
    public native @ByVal double getTotalJoule();
    public native @ByVal double getOtherJoule();

    @Override
    public String toString() {
        // Lists only the four constructor values; total and other joules are left out of the text.
        return String.format("PkgJoule: %s, CoresJoule: %s, GpuJoule: %s, RamJoule: %s",
                getPkgJoule(), getCoresJoule(), getGpuJoule(), getRamJoule());
    }

}
