/*
 * Runs a penalty shootout screen on a MIDP canvas. A background thread in run() moves the power
 * bar, moves the ball in flight and judges the shot. paint() draws the field, kick and net frames,
 * then calls advanceRound() to pass the turn between the player and the computer. Aim comes from
 * keys or touch through lookupAim(), which gives a slope times 100 for a line through the ball's
 * start at (107, 242). Flags such as active, ballFlying, keeperMoving, shotDone and showResult are
 * shared by both threads and pick the stage each tick runs; resume() sets active and notifies the
 * waiting thread, and saveState() packs the state into 46 bytes.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Most state fields are package-visible, and the constructor passes this to GameLoop and
 * GameLoopCanvas.
 */
public final class PenaltyShootCanvas extends Canvas implements Runnable
{
	int screenWidth = 240;
	int screenHeight = 320;
	FIFAAWorldCup2014 midlet;
	private Image groundImage = null;
	private Image boardImage = null;
	private Image mark1Image = null;
	private Image arrowImage = null;
	boolean showHelp = false;
	private Image mark2Image = null;
	private Image powerImage = null;
	private Image scoreImage = null;
	private Image winnerImage = null;
	private Image loserImage = null;
	private Image numbersImage = null;
	private Image net1Image = null;
	private Image net2Image = null;
	private Image net3Image = null;
	boolean waitingForKey;
	private Image drawImage = null;
	private Image goalImage = null;
	private Image missedImage = null;
	private Image[] p1KickImages = new Image[4];
	private Image[] cpKickImages = new Image[4];
	private Image[] ballImages = new Image[5];
	private Image[] p1Images = new Image[8];
	private Image[] cpImages = new Image[8];
	private Thread animThread;
	Thread auxThread;
	RangedRandom random;
	private Font scoreFont;
	/**
	 * 0 while the player kicks and the computer's keeper pose is chosen in run(); 1 while the
	 * computer kicks and the player picks the keeper pose with number keys.
	 */
	byte turn;
	byte kickFrame;
	/**
	 * Tick delay for run(): 150 ms while the power bar swings, dropped to 1 ms once the ball is in
	 * flight, and restored by reset().
	 */
	int sleepMs = 150;
	/**
	 * Left edge of the scrolling help line; paint() moves it one pixel per frame and wraps from
	 * -820 back to 220.
	 */
	private int helpTextX = 220;
	boolean kicking;
	boolean active;
	boolean opponentAimed;
	boolean ballMoving;
	boolean ballFlying;
	private boolean keeperFlip;
	boolean shootoutOver;
	boolean ballsReset;
	boolean keeperMoving;
	boolean shotDone;
	/**
	 * One entry per kick of the current set of five: 0 not taken, 1 scored (mark1), 2 saved or
	 * wide (mark2). The index is 5 - (kicksLeft + 1), so once kicksLeft drops from 5 to 4 the
	 * first kick lands at index 0.
	 */
	short[] team1Results = new short[5];
	short[] team2Results = new short[5];
	/**
	 * Y of each of the five mark rows on the board, shared by both result columns.
	 */
	private int[] rowY = new int[] { 237, 255, 271, 288, 305 };
	
	/**
	 * Top of the power fill: it sits at screenHeight when power is 0 and rises 5 px per power
	 * step, so power 10 puts it at 270, inside the 50 px frame drawn from screenHeight - 51.
	 */
	int powerY = screenHeight;
	int power;
	int ballX;
	int ballY;
	/**
	 * Fixed height of the aim arrow, 157 on a 320 px screen; arrowX is recomputed where the aim
	 * line crosses this height.
	 */
	int arrowY = (screenHeight - 5) / 2;
	int arrowX;
	/**
	 * Aim slope times 100 from lookupAim(). With aimOffsetY it defines the line y = aimSlope * x /
	 * 100 + aimOffsetY, and 0 means straight up at x 107.
	 */
	int aimSlope;
	int aimOffsetY;
	/**
	 * Flight tick counter; at 45 it wraps to 0 and, on the computer's kick, opens the window for
	 * the player's keeper key.
	 */
	int animFrame;
	/**
	 * Aim step from -10 (leftmost) to 10 (rightmost), moved one step per left or right key.
	 */
	int aimLevel;
	int scorePlayer;
	int scoreCpu;
	private byte netFrame = 0;
	byte round;
	/**
	 * 0 before the shot is judged, 1 goal, 2 saved by the keeper box, 3 outside the 43..193 goal
	 * span.
	 */
	byte shotResult;
	/**
	 * Draw position of each of the eight keeper sprites, indexed by keeperPosition together with
	 * keeperYs.
	 */
	private short[] keeperXs = new short[] { 107, 103, 46, 57, 49, 121, 124, 136 };
	private short[] keeperYs = new short[] { 26, 4, 72, 22, 10, 72, 18, 14 };
	private byte ballWidth = 15;
	private byte ballHeight = 15;
	/**
	 * Hit box for the keeper's current pose, set from keeperPosition just before the save test in
	 * run().
	 */
	private short keeperBoxWidth;
	private short keeperBoxHeight;
	private short keeperBoxX;
	private short keeperBoxY;
	/**
	 * Direction of the power swing: false while power climbs to 10, true while it falls back to 0.
	 */
	private boolean powerFalling;
	boolean showResult;
	/**
	 * Kicks remaining in the current side's set of five; keyPressed() decrements it for the
	 * player's kicks, and advanceRound() refills it to 5 when the turn changes.
	 */
	byte kicksLeft;
	/**
	 * Keeper pose 0..7; it indexes both sprite arrays, keeperXs and keeperYs, and the hit box
	 * switch in run().
	 */
	byte keeperPosition;
	GameLoop gameLoop;
	GameLoopCanvas gameLoopCanvas;
	int phase;
	boolean resultAnimating;
	boolean countingDown;
	boolean keeperDecided;
	private boolean resultSounded;
	/**
	 * True until advanceRound() first runs; while true, touch offers only the aim zones and fire,
	 * not the keeper-choice zones.
	 */
	private boolean beforeFirstResult = true;

	
	/**
	 * Maps touch rectangles to the key codes keyPressed() already handles, so touch and keypad
	 * share one path. After the first result, the left column sends 2, 7, 4 and the right column
	 * sends 1, 9, 6, 3, the keys that pick the keeper pose; 4 and 6 also aim while the player
	 * kicks.
	 */
	protected final void pointerPressed(int x, int y)
	{
		if(beforeFirstResult==false){
		if ((x > 0) && (x < 35) && (y > 80) && (y < 115))
		{
			keyPressed(Canvas.KEY_NUM2);
		} else if ((x > 0) && (x < 35) && (y > 116) && (y < 145))
		{
			keyPressed(Canvas.KEY_NUM7);
		} else if ((x > 0) && (x < 35) && (y > 146) && (y < 180))
		{
			keyPressed(Canvas.KEY_NUM4);
		} else if ((x > 210) && (x <= 241) && (y > 80) && (y < 113))
		{
			keyPressed(Canvas.KEY_NUM1);
		} else if ((x > 210) && (x <= 240) && (y > 114) && (y < 145))
		{
			keyPressed(Canvas.KEY_NUM9);
		} else if ((x > 210) && (x <= 240) && (y > 146) && (y < 171))
		{
			keyPressed(Canvas.KEY_NUM6);
		} else if ((x > 210) && (x <= 240) && (y > 172) && (y < 210))
		{
			keyPressed(Canvas.KEY_NUM3);
		}
		}
		// right soft key area: save and return to the menu
		if ((x > 195) && (x < 243) && (y > 175) && (y < 320))
        {
         
                keyPressed(-7);

        }

		// Before the first result only the aim zones are live, and the left one is slightly wider
		// (x below 40) than the later keeper zone.
		if (beforeFirstResult && (x > 0) && (x < 40) && (y > 146) && (y < 180))
		{
			keyPressed(Canvas.KEY_NUM4);
		}
		// keyboard key 6 pressed
		else if (beforeFirstResult && (x > 200) && (x <= 240) && (y > 146) && (y < 171))
		{
			keyPressed(Canvas.KEY_NUM6);
		}
        else if ((x > 129) && (x < 181) && (y > 175) && (y < 320))
        {
            // The fire zone sits after the pre-result aim zones in the same if-else chain, but it
            // does not overlap them, so it works in every state.
            keyPressed(Canvas.KEY_NUM5);
        }

	}

	/**
	 * The animation thread starts before the images load, but run() sees active is false and waits
	 * until resume(), so nothing ticks yet. A failed image load jumps to the catch and skips all
	 * later loads, leaving those fields null; drawImage then throws in paint(), whose catch drops
	 * the rest of that frame.
	 */
	public PenaltyShootCanvas(FIFAAWorldCup2014 midlet)
	{
		this.midlet = midlet;
		random = new RangedRandom();
		this.setFullScreenMode(true);
		animThread = new Thread(this);
		gameLoopCanvas = new GameLoopCanvas(this, this);
		animThread.start();
		
		gameLoop = new GameLoop(this);
		scoreFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
		try
		{

			 groundImage = Image.createImage("/ground.jpg");
			 numbersImage = Image.createImage("/numbers.png");
			 drawImage = Image.createImage("/draw.png");
		     winnerImage = Image.createImage("/winner.png");
	         loserImage = Image.createImage("/looser.png");
			 scoreImage = Image.createImage("/score.png");
			 boardImage = Image.createImage("/board.png");
			 mark1Image = Image.createImage("/mark1.png");
			 mark2Image = Image.createImage("/mark2.png");
			 powerImage = Image.createImage("/power.png");
			 arrowImage = Image.createImage("/arrow.png");
			 net1Image = Image.createImage("/net1.png");
			 net2Image = Image.createImage("/net2.png");
			 net3Image = Image.createImage("/net3.png");
			 goalImage = Image.createImage("/goal.png");
			 missedImage = Image.createImage("/missed.png");

                 // One loop loads eight keeper poses per side; the first four indices also load
                 // kick frames and the first five load ball sizes. Kick and ball resource names
                 // count from 1, keeper poses from 0.
                 for (int i = 0; i <= 7; ++i)
                 {
                     if (i <= 3)
                     {
                         this.p1KickImages[i] = Image.createImage("/p1/kick" + (i + 1) + ".png");
                         this.cpKickImages[i] = Image.createImage("/cp/kick" + (i + 1) + ".png");
                     }
                     if (i <= 4)
                     {
                         this.ballImages[i] = Image.createImage("/ball/ball" + (i+1) + ".png");
                     }
                     this.cpImages[i] = Image.createImage("/cp/" + i + ".png");
                     this.p1Images[i] = Image.createImage("/p1/" + i + ".png");
                 }

		} catch (Exception ex)
		{
			 System.out.println("here");
			 ex.printStackTrace();

		}
	}

	/**
	 * Draws one frame and also advances the frame-driven animations: the help scroll, the net
	 * shake, the kick frames and the keeper sway each step once per call, so their speed follows
	 * how often repaint() is requested. While a result or the final score is shown, it calls
	 * advanceRound() on every such frame.
	 */
	public final void paint(Graphics g)
	{

		
		 try {
		     g.setFont(scoreFont);
		     g.setColor(255, 255, 255);
		     g.drawImage(groundImage, 0, 0, 0);

		     if(showHelp)
		     {
		           g.setColor(0);
			       g.drawString("1:for up,2:for left-bottom jump,3:for left hand ,4:left-top jump,5:for right-bottom jump,6:for right hand ,7:right-top jump,", helpTextX, 0, 0);

				   helpTextX--;

				   if (helpTextX <= -820)
				   {
					   helpTextX = 220;
				   }
		     }
			 // Two right-aligned digits each: the player's score on the left, the computer's on
			 // the right.
			 drawScore(g, 12, 42, scorePlayer, 2, numbersImage);
			 drawScore(g, 208, 42, scoreCpu, 2, numbersImage);

			 g.drawImage(boardImage, 0, screenHeight - boardImage.getHeight(), 0);
			 g.drawImage(arrowImage, arrowX, arrowY, 0);
			 if (turn == 0)
			 {
				 g.setColor(0, 0, 0);
				 g.drawRect(this.screenWidth - 15, this.screenHeight - 51, 16, 50);
				 g.drawImage(powerImage, this.screenWidth - 14, powerY, 0);
			 }
			 // For each of the five kicks, mark1 shows a goal (1), mark2 a save or wide shot (2),
			 // and 0 shows nothing.
			 for (int i = 0; i <= 4; i++)
			 {
				 if (team1Results[i] == 1) {
					 g.drawImage(mark1Image, 7, rowY[i] + 1, 0);
				 } else if (team1Results[i] == 2) {
					 g.drawImage(mark2Image, 7, rowY[i] + 1, 0);
				 }
				 if (team2Results[i] == 1) {
					 g.drawImage(mark1Image, 27, rowY[i] + 1, 0);
				 } else if (team2Results[i] == 2) {
					 g.drawImage(mark2Image, 27, rowY[i] + 1, 0);
				 }
			 }

			 
			     // On a goal the net and ball are drawn before the keeper, so the keeper covers
			     // the ball; on other outcomes the ball is drawn over the keeper.
			     if (shotResult == 1)
				 {
				         // net shaking animation after a goal
				         switch (this.netFrame) {
				         // The save test sets netFrame to 1; each paint advances it through 1..8
				         // (net1, net1, net2, net2, net3, net3, net2, net1), and at 9 no net is
				         // drawn.
				         case 1:
				         case 2:
				           g.drawImage(this.net1Image, 0, 0, 0);
				           this.netFrame += 1;
				           break;
				         case 3:
				         case 4:
				           g.drawImage(this.net2Image, 0, 0, 0);
				           this.netFrame += 1;
				           break;
				         case 5:
				         case 6:
				           g.drawImage(this.net3Image, 0, 0, 0);
				           this.netFrame += 1;
				           break;
				         case 7:
				           g.drawImage(this.net2Image, 0, 0, 0);
				           this.netFrame += 1;
				           break;
				         case 8:
				           g.drawImage(this.net1Image, 0, 0, 0);
				           this.netFrame += 1;
				         }
				         drawBall(g);
				         drawKeeper(g);
				 } 
			     else {
			         drawKeeper(g);
			         drawBall(g);
			       }
			    
			     // kickFrame advances one per paint through 0..7. Frames 0-2 are the run-up, frame
			     // 3 sets ballFlying (run() does not move the ball until then), and frames 4-7
			     // hold the last pose until kicking is cleared.
			     if (this.kicking) {
			         switch (this.kickFrame) {
			         case 0:
			           if (this.turn == 0) {
						   showHelp = false;
			             g.drawImage(this.p1KickImages[0], 52, 202, 0);
			           }
			           else {
			             g.drawImage(this.cpKickImages[0], 52, 202, 0);
			           }
					   
			           break;
			         case 1:
			           if (this.turn == 0) {
			             g.drawImage(this.p1KickImages[1], 57, 196, 0);
			           } else {
			             g.drawImage(this.cpKickImages[1], 57, 196, 0);
			           }
			           break;
			         case 2:
			           if (this.turn == 0) {
			             g.drawImage(this.p1KickImages[2], 62, 191, 0);
			           } else {
			             g.drawImage(this.cpKickImages[2], 62, 191, 0);
			           }
			           break;
			         case 3:
			           if (this.turn == 0)
			             g.drawImage(this.p1KickImages[3], 89, 175, 0);
			           else {
			             g.drawImage(this.cpKickImages[3], 89, 175, 0);
			           }
			           this.ballFlying = true;
			           this.midlet.playSound(3);
			           break;
			         case 4:
			         case 5:
			           if (this.turn == 0)
			             g.drawImage(this.p1KickImages[3], 89, 175, 0);
			           else {
			             g.drawImage(this.cpKickImages[3], 89, 175, 0);
			           }
			           break;
			         case 6:
			           if (this.turn == 0)
			             g.drawImage(this.p1KickImages[3], 89, 175, 0);
			           else {
			             g.drawImage(this.cpKickImages[3], 89, 175, 0);
			           }
			           break;
			         case 7:
			           if (this.turn == 0)
			             g.drawImage(this.p1KickImages[3], 89, 175, 0);
			           else {
			             g.drawImage(this.cpKickImages[3], 89, 175, 0);
			           }
			           this.kicking = false;
			           this.kickFrame = 0;
			         }

			         this.kickFrame++;
			       }
			       else {
			         if (this.turn == 0) {
			           g.drawImage(this.p1KickImages[0], 59, 202, 0);
			         } else {
			           g.drawImage(this.cpKickImages[0], 59, 202, 0);
			         }
			       }

			       g.setColor(255, 255, 255);

			       // The score panel serves both the per-kick banner and the final result;
			       // resultSounded keeps the final sound to one play even though this block runs
			       // on every frame.
			       if ((this.showResult) || (this.shootoutOver)) {
			         g.drawImage(this.scoreImage, 11, 49, 0);
					 if (this.shootoutOver) {
						 // The GoldenBoot record is rewritten with the player's score on every
						 // frame either panel is shown.
						 RecordStorage.initRecords("GoldenBoot", 0, this.scorePlayer);
						 g.setColor(228, 255, 0);
						 g.drawString("P1 : " + this.scorePlayer, 77, 118, 0);
						g.drawString("CP : " + this.scoreCpu, 77, 144, 0);
						showHelp = false;
			             if (this.scoreCpu > this.scorePlayer) {
			               if (!( this.resultSounded)) {
			                 this.resultSounded=(true);
			                 this.midlet.playSound(4);
			               }
			               g.drawImage(this.loserImage, 11, 61, 0);
			             }
			             else if (this.scoreCpu < this.scorePlayer) {
			               if (this.resultSounded == false) {
			                 this.resultSounded=(true);
			                 this.midlet.playSound(1);
			               }
			               g.drawImage(this.winnerImage, 51, 81, 0);
			             } else {
			               if (this.resultSounded == false) {
			                 this.resultSounded=(true);
			                 this.midlet.playSound(2);
			               }
			               g.drawImage(this.drawImage, 11, 61, 0);
			             }
			           } else {
							 RecordStorage.initRecords("GoldenBoot", 0, this.scorePlayer);
			             // Saved (2) and wide (3) shots share the missed banner.
			             if ((this.shotResult == 2) || (this.shotResult == 3)) {
			               g.drawImage(this.missedImage, 36, 84, 0);
			             }
			             else if (this.shotResult == 1) {
			               g.drawImage(this.goalImage, 55, 84, 0);
			             }
			           }
					   advanceRound();
			         }
		 }catch(Exception ex){}
	}

	/**
	 * active is set before notify() so the woken run() loop takes the ticking branch rather than
	 * waiting again; notify() must be called while holding this object's monitor.
	 */
	public final void resume()
	{
		this.active=(true);
		synchronized (this) {
			notify();
		}
	}

	public final void showNotify() {
		resume();
	}

	/**
	 * Clearing active makes run() park in its untimed wait after the current tick, until
	 * showNotify() calls resume().
	 */
	public final void hideNotify() {
		midlet.doNothing();
		active=(false);
		try {
			wait();
		} catch (Exception ex) {
		}
	}

	/**
	 * Each pass waits (sleepMs when active, with no time limit when not), runs one stage chosen by
	 * the flags, then requests a repaint. The stages in order are: swing the power bar until the
	 * kick sets ballFlying, move the ball until keeperMoving is set, judge the shot once (guarded
	 * by shotDone), then wait with no time limit. When showResult is set, the pass instead pauses
	 * 1.5 s and calls reset(). The loop ends once animThread no longer refers to the running
	 * thread.
	 */
	public final void run() {
		Thread thisThread = Thread.currentThread();
		while (thisThread == this.animThread) {
			if (active) {
				try {
					synchronized (this) {
						wait(sleepMs);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				if (showResult == false) {
					if (keeperMoving == false) {
						if (ballFlying) {
							if (keeperMoving == false) {
								ballMoving=(true);

								sleepMs=(1);

								if (animFrame == 45) {
									animFrame=(0);

									if (turn == 1) {
										waitingForKey=(true);
									}
								}
								animFrame += 1;
								// Harder shots stop higher: power 10 stops at ballY 40 or less,
								// power 3 at 69 or less. The test runs before this tick's 4 px
								// step, so the ball moves once more; a straight power 10 shot is
								// tested at 38, sets keeperMoving, and ends at ballY 34.
								if (power > 6) {
									if (ballY <= 60 - 2 * power)
										keeperMoving=(true);
								}
								else if (ballY <= 75 - 2 * power)
									keeperMoving =(true);
								ballY -= 4;

								if (aimSlope != 0) {
									// Solves the aim line for x at the new y. With aimLevel -1
									// (slope 1200, offset -1042), the ball starts at x 107 and
									// would reach x 99 at the arrow's height of 157.
									ballX = ((ballY - aimOffsetY) * 100 / this.aimSlope);
								} else {
									ballX = 107;
								}
							}
						}
						else {
							if (!(this.shootoutOver)) {
								// Power moves one step per tick between 0 and 10. It freezes once
								// paint()'s kick frame 3 sets ballFlying, so the shot uses the
								// power reached then, not at the fire key.
								if (!(this.powerFalling)) {
									if (this.power < 10) {
										this.powerY -= 5;
										this.power += 1;
									}
									else {
										this.powerFalling=(true);
									}
								}
								else if (this.power > 0) {
									this.powerY += 5;
									this.power -= 1;
								} else {
									this.powerFalling=(false);
								}
							}
						}
					} else {
						// Runs once per shot: it computes the outcome and sets shotDone, and later
						// passes fall through to the untimed wait.
						if (this.shotDone == false) {
							byte place = 0;
							// The ball, counting its 15 px width on the left, must overlap the
							// goal span x 43..193 to be tested against the keeper; otherwise the
							// shot is wide (shotResult 3).
							if (this.ballX + this.ballWidth >= 43) {
								if (this.ballX <= 193) {
									// On the player's kick the computer's pose is chosen from the
									// aim side: poses 2-4 for leftward aims, 5-7 for rightward
									// aims, 0-1 for straight shots. Before round 3 the choice is
									// random; from round 3 it mostly follows the power band.
									if (this.turn == 0) {
										if (this.aimSlope > 0) {
											if (this.round < 3) {
												// A draw of 5 is folded into 4, so the pose stays
												// within the left-side set 2, 3, 4.
												place = (byte)random.nextInRange(2, 5);
												if (place == 5) {
													place = 4;
												}

											}
											else if (this.round >= 3) {
												if (this.round < 5) {
													if (this.power <= 6) {
														place = (byte)random.nextInRange(2, 3);
													}
													else {
														place = (byte)random.nextInRange(3, 4);
													}
												}
												else if (this.keeperDecided==false) {
													this.keeperDecided=(true);
													place = (byte)random.nextInRange(2, 3);
												}
												else if (this.power <= 4) {
													place = 2;
												}
												else if ((this.power >= 5) && (this.power < 7)) {
													place = 3;
												}
												else {
													place = 4;
												}

											}

										}
										else if (this.aimSlope < 0) {
											// Mirrors the left side for rightward aims with poses
											// 5, 6, 7, but has no one-time random pick from round
											// 5.
											if (this.round < 3) {
												place = (byte)random.nextInRange(5, 8);
												if (place == 8) {
													place = 7;
												}

											}
											else if (this.round >= 3) {
												if (this.round < 5) {
													if (this.power <= 6) {
														place = (byte)random.nextInRange(5,6);
													}
													else
														place = (byte)random.nextInRange(6, 7);
												}
												else if (this.power <= 4) {
													place = 5;
												} else if ((this.power >= 5) && (this.power < 7)) {
													place = 6;
												}
												else {
													place = 7;
												}

											}

										}
										else if (this.aimSlope == 0) {
											// Straight shots use poses 0 and 1: random before
											// round 3, then power up to 5 gives 0 and anything
											// higher gives 1.
											if (this.round < 3) {
												place = (byte)random.nextInRange(0, 1);
											}
											else if (this.power <= 5) {
												place = 0;
											} else {
												place = 1;
											}
										}
									}
									// On the computer's kick the pose stays as the player set it
									// with a number key, or as reset() left it (0) if no key was
									// pressed.
									if (this.turn == 0) {
										this.keeperPosition=(place);
									}

									System.out.println("goly_pos "+this.keeperPosition);

									// Each pose has a fixed hit box in screen pixels. Pose 3 moves
									// 3 px and pose 6 moves 4 px for power 7 or more, or for power
									// 5 or more at aimLevel -4 and 3 respectively.
									switch (this.keeperPosition) {
									case 4:
										this.keeperBoxX=(50);
										this.keeperBoxY=(17);
										this.keeperBoxWidth=(56);
										this.keeperBoxHeight=(60);
										if ((aimLevel == -4) && (this.power >= 7))
										{
											this.keeperBoxX=(50);

											this.keeperBoxY=(17);

											this.keeperBoxWidth=(56);

											this.keeperBoxHeight=(60);
										}
										break;
									case 3:
										if (aimLevel == -4)
										{
											if (power >= 5)
											{
												this.keeperBoxX=(63);


												this.keeperBoxY=(19);

												this.keeperBoxWidth=(58);

												this.keeperBoxHeight=(68);

												break;
											}
										}
										if (power <= 6)
											this.keeperBoxX=(60);
										else {
											keeperBoxX= (63);
										}
										this.keeperBoxY=(19);
										this.keeperBoxWidth=(58);
										this.keeperBoxHeight=(68);
										break;
									case 6:
										if (aimLevel == 3) {
											if (power >= 5)
											{
												this.keeperBoxX=(114);
												this.keeperBoxY=(16);
												this.keeperBoxWidth=(58);
												this.keeperBoxHeight=(68);
												break;
											}
										}
										if (this.power <= 6)
											this.keeperBoxX=(110);
										else {
											this.keeperBoxX=(114);
										}
										this.keeperBoxY=(16);
										this.keeperBoxWidth=(58);
										this.keeperBoxHeight=(68);
										break;
									case 1:
										this.keeperBoxX=(109);
										this.keeperBoxY=(0);
										this.keeperBoxWidth=(21);
										this.keeperBoxHeight=(74);
										break;
									case 7:
										this.keeperBoxX=(126);
										this.keeperBoxY=(24);
										this.keeperBoxWidth=(56);
										this.keeperBoxHeight=(60);
										break;
									case 5:
										this.keeperBoxX=(115);
										this.keeperBoxY=(61);
										this.keeperBoxWidth=(74);
										this.keeperBoxHeight=(18);
										break;
									case 2:
										this.keeperBoxX=(46);
										this.keeperBoxY=(60);
										this.keeperBoxWidth=(74);
										this.keeperBoxHeight=(19);
										break;
									case 0:
										this.keeperBoxX=(106);
										this.keeperBoxY=(20);
										this.keeperBoxWidth=(24);
										this.keeperBoxHeight=(79);
									}

									// the ball overlaps the keeper's box: the shot is saved
									boolean hit;
									// The x test passes if the box starts at or left of the ball's
									// left edge and reaches it, or if the box starts within the
									// ball's 15 px width; the y test works the same way
									// vertically. From round 3, a straight power 10 shot ends at
									// (107, 34) against pose 1's box x 109..130, y 0..74; 109
									// falls within 107..122 and 34 within 0..74, so the shot is
									// saved.
									if ((this.keeperBoxX <= this.ballX) && (this.keeperBoxX + this.keeperBoxWidth >= this.ballX)) {
										hit= ((this.keeperBoxY <= this.ballY) && (this.keeperBoxY + this.keeperBoxHeight >= this.ballY)) || ((this.keeperBoxY >= this.ballY) && (this.ballY + this.ballHeight >= this.keeperBoxY));
									}
									else
									{
										if ((this.keeperBoxX >= this.ballX) && (this.ballX + this.ballWidth >= this.keeperBoxX))
										{
											hit=(((this.keeperBoxY <= this.ballY) && (this.keeperBoxY + this.keeperBoxHeight >= this.ballY)) || ((this.keeperBoxY >= this.ballY) && (this.ballY + this.ballHeight >= this.keeperBoxY)));
										}
										else
										{
											hit=(false);
										}
									}
									// The sound depends on whose keeper made the save: 4 when the
									// computer's keeper stops the player, 2 when the player's
									// keeper stops the computer; goals below use the reverse.
									if (hit == true)
									{
										this.midlet.playSound(this.turn == 0 ? 4 : 2);
										this.shotResult=(2);
										if (this.turn == 0) {
											this.team1Results[(5 - (this.kicksLeft + 1))] = 2;
										} else {
											this.team2Results[(5 - (this.kicksLeft + 1))] = 2;
										}

										// Clearing active parks this thread in its untimed wait
										// after this pass's repaint, and GameLoop is woken to take
										// over.
										this.active=(false);
										this.gameLoop.wakeUp();

									}
									else
									{
										this.shotResult=(1);
										// Setting netFrame to 1 starts the net shake that paint()
										// then advances.
										this.netFrame=(1);
										if (this.turn == 0)
										{
											this.midlet.playSound(2);
											this.scorePlayer+=1;
											this.team1Results[(5 - (this.kicksLeft + 1))] = 1;
										}
										else
										{
											this.midlet.playSound(4);
											this.scoreCpu+=1;
											this.team2Results[(5 - (this.kicksLeft + 1))] = 1;
										}
										this.active=(false);
										this.gameLoop.wakeUp();

									}
								}
								else
								{
									this.shotResult=(3);
									if (this.turn == 0) {
										this.team1Results[(5 - (this.kicksLeft + 1))] = 2;
										this.midlet.playSound(4);
									}
									else {
										this.team2Results[(5 - (this.kicksLeft + 1))] = 2;
										this.midlet.playSound(2);
									}

									this.active=(false);
									this.gameLoop.wakeUp();

								}

							} else {
								this.shotResult=(3);
								if (this.turn == 0) {
									this.team1Results[(5 - (this.kicksLeft + 1))] = 2;
									this.midlet.playSound(4);
								}
								else {
									this.team2Results[(5 - (this.kicksLeft + 1))] = 2;
									this.midlet.playSound(2);
								}

								this.active=(false);
								this.gameLoop.wakeUp();

							}
							this.shotDone=(true);

						}
						else {
							try
							{
								synchronized (this) {
									wait();
								}

							} catch (Exception ex) {
								ex.printStackTrace();

							}
						}

					}
				}
				else {
					// A shown result is held for 1.5 s, then reset() puts the ball back at (107,
					// 242) for the next kick.
					try
					{
						synchronized (this) {
							wait(1500L);
						}

					} catch (Exception ex) {
						ex.printStackTrace();

					}
					reset();
					showResult=(false);
				}
			} else {
				try
				{
					synchronized (this) {
						wait();
					}

				} catch (Exception ex) {
					ex.printStackTrace();

				}
			}
			repaint();


		}
	}

	/**
	 * Restores per-kick state to its pre-kick values. Scores, result arrays, turn, round,
	 * kicksLeft, power and aim are kept, so the aim carries over to the next kick.
	 */
	public final void reset() {
		this.showResult=(false);
		this.keeperPosition=(0);
		this.ballX=(107);
		this.ballY=(242);
		this.netFrame=(0);
		this.shotResult=(0);
		this.phase=(0);
		this.sleepMs=(150);
		this.kickFrame=(0);
		this.ballFlying=(false);
		this.waitingForKey=(false);
		this.shotDone=(false);
		this.keeperMoving=(false);
		this.ballMoving=(false);
		this.kicking=(false);
	}


	/**
	 * Key -7 saves unless the shootout is over, then returns to the menu; everything else applies
	 * only while round is 6 or less. On the player's kick, left/4 and right/6 change the aim only
	 * while the ball is at rest, and fire/5 starts a kick if kicks remain. On the computer's kick,
	 * number keys set the keeper pose only while waitingForKey is open, and each choice closes it.
	 */
	public final void keyPressed(int keyCode)
	{
		int action = getGameAction(keyCode);

		if(keyCode == -7)
                 {
                         if(!shootoutOver)
                         {
                             // saveState() runs before the flags below are cleared, so the stored
                             // snapshot keeps the live state, including active.
                             RecordStorage.writeBytes(saveState(), 5, false);
                             RecordStorage.initRecords("GoldenBoot", 0, this.scorePlayer);
							 this.midlet.gameStarted = false;
                             this.showResult = false;
                             this.resultAnimating = false;
                             this.countingDown = false;
                             this.active = false;
                             this.midlet.showMenu(1);
                         }
                         else
                         if(shootoutOver)
                         {
                        	RecordStorage.initRecords("GoldenBoot", 0, this.scorePlayer);
                        	this.midlet.showMenu(1);
                         }
                }
		
		if (round <= 6)
		{
			if (turn == 0)
			{
				if ((ballMoving == false) && (ballFlying == false))
				{
					if ((action == Canvas.LEFT) || (keyCode == Canvas.KEY_NUM4)) {
						if (round <= 6) {
							if ((turn == 0) && (aimLevel > -10)) {
								aimLevel -= 1;


								// Moves the arrow to where the new aim line crosses arrowY. For
								// aimLevel 1: slope -500, offset 242 + 535 = 777, and arrowX =
								// (157 - 777) * 100 / -500 = 124.
								aimSlope=(lookupAim(aimLevel));

								if (aimSlope != 0) {
									// The offset makes the line pass through the ball's start
									// (107, 242); 107 * aimSlope is divided by 100 first,
									// truncating toward zero.
									aimOffsetY=(242 - 107 * aimSlope / 100);
									arrowX=((arrowY - aimOffsetY) * 100 / aimSlope);
								} else {
									arrowX=((screenWidth - 5) / 2);
								}
							}
						}
					}
					else if ((action == Canvas.RIGHT) || (keyCode == Canvas.KEY_NUM6)) {
						if (round <= 6) {
							if ((turn == 0) && (aimLevel < 10)) {
								aimLevel += 1;





								aimSlope=(lookupAim(aimLevel));

								if (aimSlope != 0) {
									aimOffsetY=(242 - 107 * aimSlope / 100);
									arrowX=((arrowY - aimOffsetY) * 100 / aimSlope);
								} else {
									arrowX=((screenWidth - 5) / 2);
								}
							}
						}
					}
				}
				if (((action == Canvas.FIRE) || (keyCode == Canvas.KEY_NUM5)) && 
					(kicksLeft > 0) && 
					(kicking == false) && 
					(ballMoving == false) && 
					(ballFlying == false))
				{
					// kicksLeft drops at the key press, so the index 5 - (kicksLeft + 1) used
					// later points at this kick; resume() restarts the tick loop for the kick
					// animation.
					kicking=(true);
					midlet.playSound(3);
					kicksLeft -= 1; synchronized (this) {
						resume();
					}
				}

			}
			else if ((turn == 1) && 
				(waitingForKey == true))
			{
				// Number keys map to poses as follows: 2 gives 1, 3 gives 7, 6 gives 6, 9 gives 5,
				// 1 gives 4, 4 gives 3 and 7 gives 2. Each choice also restarts animFrame.
				if (keyCode == Canvas.KEY_NUM2) {
					keeperPosition=(1);

					waitingForKey=(false);

					animFrame=(0);
				}
				else if (keyCode == Canvas.KEY_NUM3) {
					keeperPosition=(7);


					waitingForKey=(false);


					animFrame=(0);

				}
				else if (keyCode == Canvas.KEY_NUM6) {
					keeperPosition=(6);


					waitingForKey=(false);


					animFrame=(0);
				}
				else if (keyCode == Canvas.KEY_NUM9) {
					keeperPosition=(5);


					waitingForKey=(false);

					animFrame=(0);
				}
				else if (keyCode == Canvas.KEY_NUM1) {
					keeperPosition=(4);

					waitingForKey=(false);

					animFrame=(0);

				}
				else if (keyCode == Canvas.KEY_NUM4) {
					keeperPosition=(3);


					waitingForKey=(false);

					animFrame=(0);
				}
				else if (keyCode == Canvas.KEY_NUM7) {
					keeperPosition=(2);

					waitingForKey=(false);

					animFrame=(0);
				}
			}

		}

		repaint();
	}

	/**
	 * Packs state into 46 bytes in a fixed order: bytes 0-9 are single-byte fields; ballX, ballY,
	 * aimSlope and aimOffsetY follow as value / 100 then value % 100; then three small ints, ten
	 * 0/1 flags, the two result columns at 31-35 and 36-40, arrowX split the same way at 41-42,
	 * and three more flags. ballX 107 gives 1 and 7; aimOffsetY -1042 gives -10 and -42, with both
	 * halves keeping the sign.
	 */
	public final byte[] saveState() {
		byte[] data = new byte[46];
		try
		{
			data[0] = turn;
			data[1] = (byte)phase;
			if ( resultAnimating==true) {
				data[2] = 1;
			} else {
				data[2] = 0;
			}
			data[3] = shotResult;
			data[4] = (byte)scorePlayer;
			data[5] = (byte)scoreCpu;
			data[6] = keeperPosition;
			data[7] = round;
			data[8] = kicksLeft;
			data[9] = kickFrame;
			data[10] = (byte)(ballX / 100);
			data[11] = (byte)(ballX % 100);
			data[12] = (byte)(ballY / 100);
			data[13] = (byte)(ballY % 100);
			data[14] = (byte)(aimSlope / 100);
			data[15] = (byte)(aimSlope % 100);
			data[16] = (byte)(aimOffsetY / 100);
			data[17] = (byte)(aimOffsetY % 100);
			data[18] = (byte)aimLevel;
			data[19] = (byte)power;
			data[20] = (byte)animFrame;
			if (shootoutOver==true) {
				data[21] = 1;
			} else {
				data[21] = 0;
			}
			if (showResult==true) {
				data[22] = 1;
			} else {
				data[22] = 0;
			}
			if (ballsReset==true) {
				data[23] = 1;
			} else {
				data[23] = 0;
			}
			if (waitingForKey==true) {
				data[24] = 1;
			} else {
				data[24] = 0;
			}
			if (shotDone==true) {
				data[25] = 1;
			} else {
				data[25] = 0;
			}
			if (active==true) {
				data[26] = 1;
			} else {
				data[26] = 0;
			}
			if (ballFlying==true) {
				data[27] = 1;
			} else {
				data[27] = 0;
			}
			if (keeperMoving==true) {
				data[28] = 1;
			} else {
				data[28] = 0;
			}
			if (ballMoving==true) {
				data[29] = 1;
			} else {
				data[29] = 0;
			}
			if (kicking==true) {
				data[30] = 1;
			} else {
				data[30] = 0;
			}
			int r = 0; for (r = 0; r <= 4; r++)
				data[(r + 31)] = (byte)team1Results[r];
			for (r = 0; r <= 4; r++)
				data[(r + 36)] =(byte)team2Results[r];
			data[41] = (byte)(arrowX / 100);
			data[42] = (byte)(arrowX % 100);
			if (countingDown==true) {
				data[43] = 1;
			} else {
				data[43] = 0;
			}
			if (keeperDecided==true) {
				data[44] = 1;
			} else {
				data[44] = 0;
			}
			if (opponentAimed==true) {
				data[45] = 1;
			} else {
				data[45] = 0;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return data;
	}

	/**
	 * Maps aim levels -10..10 to a slope times 100. Negative levels give positive slopes that
	 * carry the ball left as it rises, positive levels carry it right, and a smaller magnitude
	 * means a wider angle, so ±10 are the widest. Level 0 and any level outside the range return
	 * 0, which callers treat as straight at x 107.
	 */
	public static int lookupAim(int aimLevel)
	{
		int result = 0;

		switch (aimLevel) {
		case -10:
			result = 98;break;
		case -9:
			result = 110;break;
		case -8:
			result = 122;break;
		case -7:
			result = 135;break;
		case -6:
			result = 160;break;
		case -5:
			result = 190;break;
		case -4:
			result = 270;break;
		case -3:
			result = 370;break;
		case -2:
			result = 700;break;
		case -1:
			result = 1200;break;
		case 0:
			result = 0;break;
		case 1:
			result = -500;break;
		case 2:
			result = -300;break;
		case 3:
			result = -225;break;
		case 4:
			result = -155;break;
		case 5:
			result = -140; break;
		case 6:
			result = -120; break;
		case 7:
			result = -105; break;
		case 8:
			result = -100; break;
		case 9:
			result = -90; break;
		case 10:
			result = -80; break;
		}

		return result;
	}

	/**
	 * When the current side has no kicks left, swaps turn, refills kicksLeft to 5 and increments
	 * round; on the switch back to the player it also empties the power bar. Reaching round 7 ends
	 * the shootout and resumes midlet.game. At rounds 3 and 5 both five-slot result columns are
	 * cleared. If the computer is to kick and still has kicks, this thread is parked and
	 * gameLoopCanvas.resume() is called.
	 */
	private void advanceRound()
	{
		this.beforeFirstResult = false;
		if (round <= 6)
		{
			if (kicksLeft <= 0) {
				if (turn == 0)
				{
					kicksLeft=(5);
					turn=(1);
				}
				else if (turn == 1)
				{
					kicksLeft=(5);
					turn=(0);
					
					powerY=(screenHeight);
					power=(0);
				}
				round ++;
				if (round == 7) {
					shootoutOver=(true);
					active=(true);
					midlet.game.resume();
				}
				else {
					ballsReset=(false);
					if (((round == 3) || (round == 5)) && (ballsReset == false))
					{
						ballsReset=(true);
						for (int i = 0; i <= 4; i++) {
							team1Results[i] = 0;
							team2Results[i] = 0;
						}
					}
				}
			}
			if ((round != 7) && 
				(turn == 1) && (kicksLeft > 0))
			{
				active=(false);
				gameLoopCanvas.resume();
			}
		}
		else {
			shootoutOver=(true);
			active=(true);
			midlet.game.resume();
		}
	}

	/**
	 * Picks a smaller ball sprite as the ball rises: frame 0 for y 189..242, 1 for 119..188, 2 for
	 * 94..118, 3 for 75..93, and 4 above that. A saved ball and any y below 242 on screen (values
	 * above 242) use frame 4, and a ball at rest uses frame 0.
	 */
	private void drawBall(Graphics g)
	{
		if (ballMoving)
		{
			if (shotResult == 2)
			{
				g.drawImage(ballImages[4], ballX, ballY, 0);
			}
			else
			{
				if ((ballY > 242) || 
					(ballY <= 188)) {
					if ((ballY <= 188) && (ballY > 118)) {
						g.drawImage(ballImages[1], ballX, ballY, 0);
					}
					else if ((ballY <= 118) && (ballY > 93)) {
						g.drawImage(ballImages[2], ballX, ballY, 0);
					}
					else if ((ballY <= 93) && (ballY > 74)) {
						g.drawImage(ballImages[3], ballX, ballY, 0);
					}
					else
					{
						g.drawImage(ballImages[4], ballX, ballY, 0);
					}
				}
				else
				{
					g.drawImage(ballImages[0], ballX, ballY, 0);
				}
			}
		}
		else
		{
			g.drawImage(ballImages[0], ballX, ballY, 0);
		}
	}

	/**
	 * Draws the opponent's keeper: computer poses on the player's kick, player poses on the
	 * computer's. keeperPosition indexes the sprite array and keeperXs/keeperYs, so it must stay
	 * within 0..7.
	 */
	private void drawKeeper(Graphics g)
	{
              if((keeperMoving) || (shootoutOver) ||  (ballMoving))
		  {
                    if(turn == 0) {
                        g.drawImage(cpImages[keeperPosition], keeperXs[keeperPosition], keeperYs[keeperPosition], 0);
                    } else{
                        g.drawImage(p1Images[keeperPosition], keeperXs[keeperPosition], keeperYs[keeperPosition], 0);
                    }
		  } else{
                    // idle keeper sways by two pixels every other frame
                    if(!keeperFlip)
                    {
                        keeperFlip=(true);
                        if(turn == 0)
                        {
                            g.drawImage(cpImages[keeperPosition], keeperXs[keeperPosition], keeperYs[keeperPosition], 0);
                        } 
                        else
                        {
                            g.drawImage(p1Images[keeperPosition], keeperXs[keeperPosition], keeperYs[keeperPosition], 0);
                        }
                    } else{
                        keeperFlip=(false);
                        if(turn == 0)
                        {
                            g.drawImage(cpImages[keeperPosition], keeperXs[keeperPosition] - 2, keeperYs[keeperPosition], 0);
                        } else{
                            g.drawImage(p1Images[keeperPosition], keeperXs[keeperPosition] - 2, keeperYs[keeperPosition], 0);
                        }
                    }
               }
	}

	/**
	 * Draws digits right to left from a strip of 8 px glyphs, clipping an 8x13 window and shifting
	 * the strip left by digit * 8. Score 7 at x 12 draws 7 in the window at 20 with the strip at
	 * -36, then a leading 0 at 12. Only the lowest `digits` digits appear, and the clip is reset
	 * to the full screen afterwards.
	 */
	private void drawScore(Graphics g, int x, int y, int score, int digits, Image image) {
		x += 8;
		for (int i = 0; i < digits; i++) {
			int num = score % 10;
			g.setClip(x, y, 8, 13);


			g.drawImage(image, x - (num << 3), y, Graphics.TOP | Graphics.LEFT); score /= 10;
			x -= 8;
		}
		g.setClip(0, 0, this.screenWidth, this.screenHeight);
	}
}
