/*
 * Plays one whole shootout once for the class, pressing keys whenever the game asks for them. Both
 * tests then read the state this single match leaves behind: the final round, the stored high
 * score and the High Score text.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class MatchTest {

    static FIFAAWorldCup2014 midlet;
    static PenaltyShootCanvas game;

    @BeforeClass
    public static void playWholeMatch() throws Exception {
        midlet = MidletRunner.start();
        game = midlet.game;
        midlet.menuScreen.keyPressed(-6); // New Game
        MidletRunner.waitFor(() -> midlet.display.getCurrent() == game);
        // A four-minute cap ends the loop if the shootout never finishes, so
        // matchEndsAndRaisesTheHighScore fails instead of hanging.
        long end = System.currentTimeMillis() + 240000;
        int kicks = 0;
        while (!game.shootoutOver && System.currentTimeMillis() < end) {
            // Aims and kicks only on the player's turn, once the previous kick has fully played
            // out. One counter alternates the aim between 52 and 54 and cycles the dives through
            // 49 to 57.
            if (game.turn == 0 && !game.kicking && !game.ballMoving && !game.ballFlying
                    && !game.showResult && game.kicksLeft > 0 && game.active) {
                game.keyPressed(kicks++ % 2 == 0 ? 52 : 54); // aim
                game.keyPressed(53); // kick
            } else if (game.turn == 1 && game.waitingForKey) {
                game.keyPressed(49 + kicks++ % 9); // dive
            }
            Thread.sleep(50);
        }
    }

    @Test
    public void matchEndsAndRaisesTheHighScore() {
        assertTrue(game.shootoutOver);
        assertEquals(7, game.round);
        assertEquals(game.scorePlayer, RecordStorage.readIntRecord("GoldenBoot"));
    }

    @Test
    public void highScoreShowsTheStoredScore() throws Exception {
        // Tapping y 110 opens Info, and tapping y 80 picks its first row, High Score.
        game.keyPressed(-7); // back to the menu
        midlet.menuScreen.pointerPressed(60, 110); // Info
        midlet.menuScreen.pointerPressed(60, 80); // High Score
        Object info = MidletRunner.current(midlet);
        assertTrue(info instanceof TextScreen);
        assertEquals(game.scorePlayer + " Goal(s).", MidletRunner.lines(info)[0].trim());
    }
}
