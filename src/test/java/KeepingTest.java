/*
 * Checks that each digit key, pressed on the keeper's turn while a key is awaited, sets its own
 * dive position and ends the wait.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class KeepingTest {

    @Test
    public void digitKeysSetTheKeepersDiveWhileTheGameWaitsForOne() throws Exception {
        PenaltyShootCanvas game = MidletRunner.start().game;
        // The key codes are the digits 1, 2, 3, 4, 6, 7 and 9, and sides holds the position each
        // one must give, so 49 gives 4 and 57 gives 5.
        int[] keys = {49, 50, 51, 52, 54, 55, 57};
        int[] sides = {4, 1, 7, 3, 6, 2, 5};
        for (int i = 0; i < keys.length; i++) {
            game.turn = 1;
            game.waitingForKey = true;
            game.keyPressed(keys[i]);
            assertEquals(sides[i], game.keeperPosition);
            assertFalse(game.waitingForKey);
        }
        game.keyPressed(49); // no longer waiting: the dive stays
        assertEquals(5, game.keeperPosition);
    }
}
