/*
 * Runs a kick countdown on its own thread and writes the results into the PenaltyShootCanvas
 * fields it shares with that canvas. The constructor starts run(), which waits on this object's
 * monitor until resume() sets state to 2 and countingDown. Each pass then decrements state and
 * waits up to one second. The pass that reaches 1 picks aim and power, and the first pass that
 * finds state at 0 resets the round, starts the kick and leaves state at -1. The loop lasts only
 * while game.auxThread still refers to the thread started here.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class GameLoopCanvas extends Canvas implements Runnable {

    private final PenaltyShootCanvas game;
    
    public GameLoopCanvas(PenaltyShootCanvas owner, PenaltyShootCanvas gameCanvas) {
        game = owner;
        state = -1;
        
        
        // With state at -1 the new thread ends up waiting in either branch of run() until resume()
        // notifies it.
        game.auxThread = new Thread(this);
        game.auxThread.start();
        game.midlet.game = gameCanvas;
        
    }

    public final void resume() {
        game.showHelp = true;
        
        
        synchronized (this) {
            state = 2;
            game.countingDown = true;
            this.notify();
        }
    }

    public final void paint(Graphics graphics) {
    }

    /**
     * Setting state to -1 makes the next pass of run() wait instead of counting; the wait below
     * then blocks the calling thread until some notify() on this object, such as the one in
     * resume().
     */
    public final void hideNotify() {
        state = -1;
        game.countingDown = false;

        try {
            synchronized (this) {
                this.wait();
            }
        } catch (Exception ex) {
        }
    }

    public final void run() {
        Thread currThread = Thread.currentThread();
        while (currThread == game.auxThread) {
            if (game.countingDown) {
                try {
                    synchronized (this) {
                        if (state < 0) {
                            game.countingDown = false;
                            this.wait();
                        }
                    }
                } catch (InterruptedException ex) {
                }
                if (state > 0) {
                    state--;

                    if (state == 1 && game.opponentAimed == false) {
                        game.opponentAimed = true;
                        game.aimLevel = game.random.nextInRange(1, 7);
                        //we want min -3, max 3 plus middle 0
                        game.aimLevel -= 4;
                        //get slope
                        game.aimSlope = PenaltyShootCanvas.lookupAim(game.aimLevel);
                        // A zero slope would divide by zero below, so that case centres the arrow
                        // instead. For a slope of 200, aimOffsetY is 242 - 214 = 28, and with
                        // arrowY at 128 arrowX is 100 * 100 / 200 = 50.
                        if (game.aimSlope != 0) {
                            // offset on the y axis for the chosen slope
                            game.aimOffsetY = 242 - 107 * game.aimSlope / 100;
                            //we calculate the x to lanch arrow
                            game.arrowX = (game.arrowY - game.aimOffsetY) * 100 / game.aimSlope;
                        } else {
                            game.arrowX = (game.screenWidth - 5) / 2;
                        }
                        game.power = game.random.nextInRange(0, 10);
                        
                        game.midlet.game.repaint();
                    }
                    //change state
                    try {
                        synchronized (this) {
                            this.wait(1000);
                        }
                    } catch (InterruptedException ex) {
                    }
                } else {
                    game.countingDown = false;
                    //reset the game
                    game.reset();
                    game.opponentAimed = false;
                    game.kicking = true;
                    game.midlet.playSound(3);
                    

                    game.active = true;
                    game.resultAnimating = false;
                    game.kicksLeft--;
                    game.midlet.game.repaint();
                    game.midlet.game.resume();
                    state--;

                }
            } else {
                try {
                    synchronized (this) {
                        if (!game.countingDown)
                        this.wait();
                    }
                } catch (Exception ex) {
                }
            }
        }
    }
    private int state;
}
