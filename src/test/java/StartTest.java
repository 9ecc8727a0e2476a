/*
 * Checks that the main menu shown after the splash has exactly three rows, New Game, Info and
 * Settings, in that order.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartTest {

    @Test
    public void splashLeadsToTheMainMenu() throws Exception {
        FIFAAWorldCup2014 midlet = MidletRunner.start();
        ListMenuCanvas menu = midlet.menuScreen;
        assertEquals(3, menu.itemCount);
        assertEquals("New Game", menu.items[0].label);
        assertEquals("Info", menu.items[1].label);
        assertEquals("Settings", menu.items[2].label);
    }
}
