/*
 * Sorts the running JVM's operating system into four coarse kinds from the os.name property.
 */
package at.mana.core.util;

public class OperatingSystemUtil {

    public enum OperatingSystemType {
        Windows, MacOSx, Linux, Other
    }

    /**
     * Reads os.name on every call.
     */
    public static OperatingSystemType getOperatingSystemType() {
        String os = System.getProperty("os.name", "").toLowerCase();
        // The substring tests run in this order and the first match decides; a missing property
        // gives "", which falls through to Other.
        if (os.contains("win")) {
            return OperatingSystemType.Windows;
        }
        if (os.contains("mac") || os.contains("darwin")) {
            return OperatingSystemType.MacOSx;
        }
        if (os.contains("nux")) {
            return OperatingSystemType.Linux;
        }
        return OperatingSystemType.Other;
    }
}
