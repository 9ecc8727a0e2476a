/*
 * Checks the limits of the aim, that keys are ignored while the ball is in flight, and aiming by
 * touch after a kick.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ShootingTest {

    @Test
    public void aimTurnsAndStopsAtItsEndsAndAKickIsIgnoredWhileTheBallMoves() throws Exception {
        FIFAAWorldCup2014 midlet = MidletRunner.start();
        PenaltyShootCanvas game = midlet.game;
        midlet.menuScreen.keyPressed(-6); // New Game
        MidletRunner.waitFor(() -> midlet.display.getCurrent() == game && game.active);
        int centre = game.arrowX;
        game.keyPressed(52);
        assertEquals(-1, game.aimLevel);
        assertTrue(game.arrowX < centre);
        // Twelve more presses would take the aim to -13, and 22 presses of 54 from -10 would reach
        // 12, so these show the limits of -10 and 10.
        for (int i = 0; i < 12; i++) {
            game.keyPressed(52);
        }
        assertEquals(-10, game.aimLevel);
        for (int i = 0; i < 22; i++) {
            game.keyPressed(54);
        }
        assertEquals(10, game.aimLevel);
        assertTrue(game.arrowX > centre);
        game.keyPressed(53);
        assertEquals(4, game.kicksLeft);
        MidletRunner.waitFor(() -> game.ballMoving);
        // Kick and aim keys pressed while the ball moves must change neither kicksLeft nor
        // aimLevel.
        game.keyPressed(53);
        game.keyPressed(52);
        assertEquals(4, game.kicksLeft);
        assertEquals(10, game.aimLevel);
        MidletRunner.waitFor(() -> !game.kicking && !game.ballMoving
                && !(Boolean) MidletRunner.field(game, "beforeFirstResult"));
        // A tap in the left aim area lowers the aim by one, from 10 to 9.
        game.pointerPressed(20, 160); // left aim area
        assertEquals(9, game.aimLevel);
    }
}
