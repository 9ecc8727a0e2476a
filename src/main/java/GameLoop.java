/**
 * Runs a background thread that animates the ball after a shot while the canvas's resultAnimating
 * flag is set, advancing phase every 150 ms. Otherwise it blocks on its own monitor until wakeUp
 * sets that flag and notifies it. Once phase reaches 10 it sets showResult and active, clears
 * resultAnimating, calls resume on the midlet's game canvas and waits again. It reads and writes
 * the canvas fields directly from its own thread.
 */
final class GameLoop implements Runnable {

    /**
     * Latched once the ball starts dropping for shotResult 2, so the fixed-position case is not
     * taken again partway through; cleared when the animation ends.
     */
    private boolean jumping;
    private Thread thread;
    private final PenaltyShootCanvas game;

    public GameLoop(PenaltyShootCanvas penaltyshootcanvas) {
        game = penaltyshootcanvas;
        // The thread starts at construction and idles in run until the first wakeUp.
        thread = new Thread(this);
        thread.start();
    }

    public final void wakeUp() {
        // The flag is set before notify, so the loop runs the animation even if the thread was not
        // waiting at that moment.
        game.resultAnimating = true;
        synchronized (this) {
            notify();
        }
    }

    public final void run() {
        try {
            Thread thisThread = Thread.currentThread();
            // Loops while the thread field still names this thread; only the constructor assigns
            // it.
            while (thisThread == thread) {
                if (game.resultAnimating) {
                    try {
                        if (game.shotResult == 2) {

                            if (game.phase < 10) {
                                // A centred keeper, aim level 0 and power from 0 to 6 pin the ball
                                // at (107, 90) on each tick; any other case drops the ball 5
                                // pixels per tick.
                                if (game.keeperPosition == 0
                                        && game.aimLevel == 0 && jumping == false) {
                                    if (game.power >= 0 && game.power <= 6) {
                                        game.ballX = 107;
                                        game.ballY = 90;
                                    } else {
                                        game.ballY = game.ballY + 5;
                                        jumping = true;
                                    }
                                } else {
                                    game.ballY = game.ballY + 5;
                                    jumping = true;
                                }

                            } else {

                                // Ends the animation and hands control back to the canvas, then
                                // sleeps until the next wakeUp.
                                game.showResult = true;
                                jumping = false;

                                game.active = true;
                                game.resultAnimating = false;
                                game.midlet.game.resume();

                                synchronized (this) {
                                    wait();
                                }
                            }
                        } else if (game.shotResult == 1) {

                            if (game.phase < 10) {

                                // The sign of aimSlope picks the direction: the ball rises 2
                                // pixels in phases 0 and 1, snaps to y 65 at phase 3 and moves 2
                                // pixels sideways on each tick.
                                if (game.aimSlope < 0) {
                                    if (game.phase < 2) {
                                        game.ballY -= 2;
                                    } else if (game.phase == 3) {
                                        game.ballY = 65;
                                    }
                                    game.ballX -= 2;
                                    game.repaint();
                                } else if (game.aimSlope > 0) {
                                    if (game.phase < 2) {
                                        game.ballY -= 2;
                                    } else if (game.phase == 3) {
                                        game.ballY = 65;
                                    }
                                    game.ballX += 2;
                                    game.repaint();
                                } else {
                                    // A straight shot snaps to y 65 at phase 1 and then rises 1
                                    // pixel per tick.
                                    if (game.phase == 1) {
                                        game.ballY = 65;
                                    }
                                    game.ballY -= 1;
                                    game.repaint();
                                }
                            } else {
                                game.showResult = true;
                                jumping = false;

                                game.active = true;
                                game.resultAnimating = false;
                                game.midlet.game.resume();
                                synchronized (this) {
                                    wait();
                                }
                            }
                        } else if (game.shotResult == 3) {
                            if (game.phase < 10) {

                                game.ballY -= 2;
                                if (game.aimSlope != 0) {
                                    // The ball follows the aim line: with aimOffsetY 40 and
                                    // aimSlope 200, y 240 gives x = (240 - 40) * 100 / 200 = 100.
                                    // A zero slope uses column 107 and avoids dividing by zero.
                                    game.ballX = (game.ballY - game.aimOffsetY) * 100 / game.aimSlope;
                                } else {
                                    game.ballX = 107;
                                }
                                game.repaint();

                            } else {
                                game.showResult = true;
                                game.active = true;
                                game.resultAnimating = false;
                                jumping = false;
                                game.midlet.game.resume();

                                synchronized (this) {
                                    wait();
                                }
                            }
                        }
                        if (game.phase > 3) {

                            // After phase 3 some keeper positions fold to others: 4 becomes 2, 7
                            // becomes 5, and 1, 3 and 6 become 0.
                            if (game.keeperPosition == 4) {
                                game.keeperPosition = 2;
                                System.out.println("111111111");
                            } else if (game.keeperPosition == 7) {
                                game.keeperPosition = 5;
                                System.out.println("2");
                            } else if (game.keeperPosition == 1) {
                                game.keeperPosition = 0;
                            } else if (game.keeperPosition == 3) {
                                game.keeperPosition = 0;
                            } else {
                                if (game.keeperPosition == 6) {
                                    game.keeperPosition = 0;
                                }
                            }
                        }
                        // One frame: phase advances, then the timed wait serves as a 150 ms delay
                        // that a notify can cut short.
                        game.phase++;
                        synchronized (this) {
                            wait(150L);
                        }
                        game.repaint();

                    } catch (Exception exception) {
                    }
                } else {
                    try {
                        synchronized (this) {
                            // The flag is rechecked under the lock so that a wakeUp arriving just
                            // before this point does not leave the thread waiting.
                            if (!game.resultAnimating)
                            wait();
                        }
                    } catch (Exception exception2) {
                    }
                }
            }
        } catch (Exception exception1) {
        }
    }
}
