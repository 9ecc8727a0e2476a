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

    /** The screen shown once the display has settled on it. */
    static Object current(final FIFAAWorldCup2014 midlet) throws Exception {
        Thread.sleep(200);
        return midlet.display.getCurrent();
    }

    /** The wrapped lines a TextScreen shows, joined by new lines. */
    static String text(Object screen) throws Exception {
        java.lang.reflect.Field lines = TextScreen.class.getDeclaredField("lines");
        java.lang.reflect.Field count = TextScreen.class.getDeclaredField("lineCount");
        lines.setAccessible(true);
        count.setAccessible(true);
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < count.getInt(screen); i++) {
            text.append(((String[]) lines.get(screen))[i]).append('\n');
        }
        return text.toString();
    }
}
