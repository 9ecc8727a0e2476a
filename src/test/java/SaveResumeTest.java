/*
 * Plays one kick, then leaves the game with the right soft key to save it and resumes. Finally it
 * checks that exiting the MIDlet writes both the save and the high score again.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class SaveResumeTest {

    @Test
    public void rightSoftKeySavesResumeRestoresOnceAndExitSavesAgain() throws Exception {
        FIFAAWorldCup2014 midlet = MidletRunner.start();
        PenaltyShootCanvas game = midlet.game;
        ListMenuCanvas menu = midlet.menuScreen;
        menu.keyPressed(-6); // New Game
        MidletRunner.waitFor(() -> midlet.display.getCurrent() == game && game.active);
        game.keyPressed(53);
        // Waits until the first kick's mark is stored and its result is no longer shown, so the
        // save includes that kick.
        MidletRunner.waitFor(() -> game.team1Results[0] != 0 && !game.showResult && game.active);
        int score = game.scorePlayer;
        short[] marks = game.team1Results.clone();

        game.keyPressed(-7);
        assertSame(menu, MidletRunner.current(midlet));
        assertEquals(4, menu.itemCount);
        assertEquals("Resume", menu.items[0].label);

        // Spoils the live state, so the checks below pass only if Resume reloads the save.
        game.scorePlayer = 9;
        game.round = 5;
        game.kicksLeft = 5;
        game.team1Results[0] = 0;
        menu.keyPressed(-6); // Resume
        assertSame(game, MidletRunner.current(midlet));
        assertEquals(score, game.scorePlayer);
        assertEquals(1, game.round);
        assertEquals(4, game.kicksLeft);
        assertArrayEquals(marks, game.team1Results);
        // Record 5 is back to one byte after resuming, so a save can be resumed only once.
        assertEquals(1, RecordStorage.readBytes(5).length);

        midlet.destroyApp(true);
        byte[] saved = RecordStorage.readBytes(5);
        // The 46-byte save holds the score at byte 4 and the first team1Results mark at byte 31.
        assertEquals(46, saved.length);
        assertEquals(score, saved[4]);
        assertEquals(marks[0], saved[31]);
        assertEquals(score, RecordStorage.readIntRecord("GoldenBoot"));
    }
}
