package at.mana.exec.rapl.internal;

import org.bytedeco.javacpp.Loader;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Measures on the Windows provider (Power Gadget), in a JVM of its own that stands in for Windows.
 */
class RaplWindowsMeasurementTest {

    private static String osName;

    @BeforeAll
    static void standInForWindows() {
        Loader.getPlatform();
        osName = System.getProperty("os.name");
        System.setProperty("os.name", "Windows 10");
    }

    @AfterAll
    static void restoreOs() {
        System.setProperty("os.name", osName);
    }

    @Test
    void measuresAMethod() throws Exception {
        RaplInternalCommandTest.measure(new RaplInternalCommand());
    }
}
