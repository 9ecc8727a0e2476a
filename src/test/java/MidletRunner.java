import java.util.concurrent.Callable;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts the game in MicroEmulator without a window, as PROJECT.md shows; one MIDlet per JVM. */
final class MidletRunner {

    static FIFAAWorldCup2014 start() throws Exception {
        Headless.main(new String[] {"--usesystemclassloader", "--rms", "memory",
            "--resizableDevice", "240", "320", "FIFAAWorldCup2014"});
        final FIFAAWorldCup2014 midlet = (FIFAAWorldCup2014) MIDletBridge.getCurrentMIDlet();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return midlet.display.getCurrent() == midlet.menuScreen && midlet.menuScreen != null;
            }
        });
        return midlet;
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }
}
