import java.util.concurrent.Callable;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts the game in MicroEmulator without a window, as PROJECT.md shows; one MIDlet per JVM. */
final class MidletRunner {

    /** Starts the MIDlet and waits for the main menu that follows the splash. */
    static FIFAAWorldCup2014 start() throws Exception {
        // Record stores are kept in memory; the 240x320 screen matches the touch coordinates the
        // tests use.
        Headless.main(new String[] {"--usesystemclassloader", "--rms", "memory",
            "--resizableDevice", "240", "320", "FIFAAWorldCup2014"});
        FIFAAWorldCup2014 midlet = (FIFAAWorldCup2014) MIDletBridge.getCurrentMIDlet();
        // The null check is needed because menuScreen does not exist yet while the splash shows.
        waitFor(() -> midlet.menuScreen != null && midlet.display.getCurrent() == midlet.menuScreen);
        return midlet;
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls every 20 ms and fails after 20 seconds.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    /** The screen shown once the display has settled on it. */
    static Object current(FIFAAWorldCup2014 midlet) throws Exception {
        // A fixed wait, because a screen change can land after the key handler returns.
        Thread.sleep(300);
        return midlet.display.getCurrent();
    }

    /** Reads a private field of the screen under test. */
    static Object field(Object screen, String name) throws Exception {
        java.lang.reflect.Field field = screen.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(screen);
    }

    /** The wrapped lines a TextScreen shows. */
    static String[] lines(Object screen) throws Exception {
        // The array can be longer than lineCount, so only the filled lines are copied.
        String[] lines = new String[(Integer) field(screen, "lineCount")];
        System.arraycopy(field(screen, "lines"), 0, lines, 0, lines.length);
        return lines;
    }
}
