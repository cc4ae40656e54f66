/*
 * JavaCPP binding to a native rapl object that yields RaplMeasurement readings; the native library
 * is loaded only on macOS. The main method takes ten readings about 50 ms apart and prints the
 * cores, GPU, RAM and package joules of each one.
 */
package at.mana.exec.rapl.internal;

import at.mana.core.util.OperatingSystemUtil;

import org.bytedeco.javacpp.Loader;
import org.bytedeco.javacpp.Pointer;
import org.bytedeco.javacpp.annotation.ByPtr;
import org.bytedeco.javacpp.annotation.Platform;

@Platform(include="rapl.h")
public class Rapl extends Pointer {

    static {
        if (OperatingSystemUtil.getOperatingSystemType().equals(OperatingSystemUtil.OperatingSystemType.MacOSx)) {
            Loader.load();
        }
    }

    public Rapl() {
        this.allocate();
    }

    private native void allocate();
    /**
     * Returns a RaplMeasurement that wraps a pointer to the native result.
     */
    public native @ByPtr RaplMeasurement EnergyEstimates();


    public static void main(String[] args) throws InterruptedException {
        Rapl rapl = new Rapl();
        // Ten readings with a 50 ms sleep between them, so the run lasts about half a second plus
        // the native call time.
        for(int i = 0; i < 10; i ++){
            RaplMeasurement m = rapl.EnergyEstimates();
            System.out.println(m.getCoresJoule());
            System.out.println(m.getGpuJoule());
            System.out.println(m.getRamJoule());
            System.out.println(m.getPkgJoule());
            Thread.sleep(50);
        }
    }
}
