/*
 * Drives the main, Info and Settings menus by key and by touch on one MIDlet shared by all the
 * tests. mainMenu returns to the main menu, screen state 1, before each test.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class MenuTest {

    static FIFAAWorldCup2014 midlet;
    static ListMenuCanvas menu;

    @BeforeClass
    public static void start() throws Exception {
        midlet = MidletRunner.start();
        menu = midlet.menuScreen;
    }

    @Before
    public void mainMenu() {
        midlet.showMenu(1);
    }

    @Test
    public void upAndDownWrapAndFireOrLeftSoftKeySelects() throws Exception {
        // There are three rows, so UP from row 0 wraps to row 2, and DOWN from there wraps back to
        // 0.
        menu.keyPressed(menu.getKeyCode(Canvas.UP));
        assertEquals(2, menu.selectedIndex);
        menu.keyPressed(menu.getKeyCode(Canvas.DOWN));
        assertEquals(0, menu.selectedIndex);
        menu.keyPressed(menu.getKeyCode(Canvas.DOWN));
        menu.keyPressed(menu.getKeyCode(Canvas.FIRE));
        assertEquals(2, midlet.screenState);
        assertEquals("High Score", menu.items[0].label);
        menu.keyPressed(-7); // Back
        assertEquals(1, midlet.screenState);
        // Two DOWN presses must reach Settings, so this relies on Back leaving the selection on
        // the first row.
        menu.keyPressed(menu.getKeyCode(Canvas.DOWN));
        menu.keyPressed(menu.getKeyCode(Canvas.DOWN));
        menu.keyPressed(-6);
        assertEquals(3, midlet.screenState);
        // With no rows left, UP and DOWN must keep the selection at 0 instead of wrapping to a row
        // that is not there.
        midlet.clearMenuItems();
        menu.keyPressed(menu.getKeyCode(Canvas.UP));
        menu.keyPressed(menu.getKeyCode(Canvas.DOWN));
        assertEquals(0, menu.selectedIndex);
    }

    @Test
    public void touchOnARowSelectsIt() throws Exception {
        // A tap at y 150 hits the third row, Settings, which holds only Sound, so a tap at y 120
        // on the second row does nothing.
        menu.pointerPressed(60, 150);
        assertEquals(3, midlet.screenState);
        assertEquals(1, menu.itemCount);
        assertEquals("Sound", menu.items[0].label);
        menu.pointerPressed(60, 120); // no second row
        assertEquals(3, midlet.screenState);
        // The tap near the bottom-right corner is Back. Then y 80 hits the first main-menu row,
        // New Game, which shows the game canvas.
        menu.pointerPressed(220, 300); // Back
        menu.pointerPressed(60, 80);
        assertSame(midlet.game, MidletRunner.current(midlet));
    }

    @Test
    public void infoTextsAreWrappedScrollAndGoBack() throws Exception {
        String[] starts = {"Theme:", "Copyright", "By running"};
        Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        // Info rows 1 to 3 hold the texts and row 0 is High Score, so the row is set directly
        // before the left soft key opens it.
        for (int row = 1; row <= 3; row++) {
            menu.pointerPressed(60, 110); // Info
            menu.selectedIndex = row;
            menu.keyPressed(-6);
            TextScreen info = (TextScreen) MidletRunner.current(midlet);
            String[] lines = MidletRunner.lines(info);
            assertTrue(lines[0].startsWith(starts[row - 1]));
            assertTrue(lines.length > 3);
            for (String line : lines) {
                // Every line plus a 33-pixel margin must fit the 240-pixel-wide screen that
                // MidletRunner starts.
                assertTrue(line, 33 + font.stringWidth(line.trim()) <= 240);
            }
            if (row == 1) {
                info.keyPressed(info.getKeyCode(Canvas.DOWN));
                info.keyPressed(info.getKeyCode(Canvas.DOWN));
                assertEquals(2, MidletRunner.field(info, "scrollTop"));
                info.keyPressed(info.getKeyCode(Canvas.UP));
                assertEquals(1, MidletRunner.field(info, "scrollTop"));
            }
            // The left soft key returns to the Info menu, and Back then returns to the main menu
            // so the next pass can tap Info again.
            info.keyPressed(-6);
            assertSame(menu, MidletRunner.current(midlet));
            menu.keyPressed(-7); // Back to the main menu
        }
    }

    @Test
    public void soundChoiceIsKeptInRecordThree() throws Exception {
        menu.pointerPressed(60, 150); // Settings
        menu.keyPressed(-6); // Sound
        assertEquals(4, midlet.screenState);
        assertEquals(0, menu.selectedIndex);
        menu.keyPressed(menu.getKeyCode(Canvas.DOWN));
        menu.keyPressed(-6); // Off
        // Picking row 1 of the Sound menu stores "1" in record 3 and returns to Settings.
        // Reopening Sound then preselects that stored row.
        assertEquals("1", RecordStorage.readRecord(3));
        assertEquals(3, midlet.screenState);
        menu.keyPressed(-6); // Sound again
        assertEquals(1, menu.selectedIndex);
        menu.keyPressed(-7);
        assertEquals(3, midlet.screenState);
        menu.keyPressed(-7);
        assertEquals(1, midlet.screenState);
        assertEquals("New Game", menu.items[0].label);
    }
}
