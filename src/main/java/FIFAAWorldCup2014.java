/*
 * Runs the penalty shootout as a MIDlet: the constructor loads the background, prepares records
 * and sounds and shows the splash screen, and showMenu(1) builds one shared list canvas on first
 * use. commandAction drives that canvas as a small state machine held in screenState (1 main menu,
 * 2 info, 3 settings, 4 on/off choice), and refreshMenu rebuilds the canvas's items on each
 * change. destroyApp saves a running shootout as a byte array in record 5, and the Resume option
 * reads it back field by field. A one-byte record 5 marks that no game is saved. The sound setting
 * is stored as text in record 3 and is reread on every playSound call.
 */
import java.io.DataInputStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

public class FIFAAWorldCup2014 extends MIDlet implements CommandListener {

    /**
     * Public so that TextScreen can switch the current screen back to the menu.
     */
    public Display display;
    private SplashCanvas splashScreen;
    /**
     * One text canvas is reused for High Score, Help, About Us and Disclaimer, so each option sets
     * its own title, text and buttons before showing it.
     */
    private TextScreen infoScreen = new TextScreen(this);
    /**
     * Created once by showMenu and then refilled by refreshMenu for each screenState.
     */
    ListMenuCanvas menuScreen;
    private Image background = null;
    /**
     * Copy of the menu's highlighted index; in the main menu it is shifted up by one when no
     * Resume item is listed.
     */
    private int selectedIndex;
    /**
     * Record number that the on/off choice is written to: 3 for Sound, 4 for Vibration.
     */
    private byte settingId;
    int screenState;
    /**
     * Set when Resume or New Game is chosen; destroyApp saves the shootout only when this is true.
     */
    boolean gameStarted = false;
    PenaltyShootCanvas game;
    /**
     * Set by refreshMenu whenever it lists the Resume item; commandAction needs it to map indexes
     * to options.
     */
    private boolean resumeAvailable;
    private boolean soundEnabled;
    private Command cmdSelect = new Command("Select", Command.ITEM, 1);
    private Command cmdExit = new Command("Exit", Command.EXIT, 2);
    private Command cmdBack = new Command("Back", Command.BACK, 3);
    /**
     * playSound takes 1-based numbers into this array: 1 is missed.mid, 2 welcome.mid, 3 kick.mid,
     * 4 goal.mid.
     */
    private String soundFiles[] = new String[]{"missed.mid", "welcome.mid",
        "kick.mid", "goal.mid"
    };
    /**
     * Parallel to soundFiles, one player per file.
     */
    private Player players[] = new Player[soundFiles.length];

    public FIFAAWorldCup2014() {
        display = Display.getDisplay(this);
        try {
            // If loading fails, background stays null and TextScreen fills a white area instead.
            background = Image.createImage("/bg.jpg");
        } catch (Exception e) {
        }

        // GoldenBoot is the record name that the High Score screen reads back with readIntRecord.
        RecordStorage.initRecords("GoldenBoot", 0, 0);
        splashScreen = new SplashCanvas(this);
        TrialChecker.isTrialActive();

        // A single game canvas is created here and reused by every New Game and Resume.
        game = new PenaltyShootCanvas(this);
        display.setCurrent(splashScreen);

        // Sounds are loaded only after the splash screen has been made current.
        loadSounds();
    }

    /**
     * The first failure ends the loop, so later entries stay null; playSound skips null players
     * when it stops the others, and its catch absorbs a call on a null one.
     */
    private void loadSounds() {
        try {
            for (int i = 0; i < players.length; i++) {
                players[i] = Manager.createPlayer(new DataInputStream(
                        getClass().getResourceAsStream("/sound/"
                                + soundFiles[i])), "audio/midi");

            }

        } catch (Exception e) {
        }
    }

    public void startApp() {
    }

    public void destroyApp(boolean unconditional) {

        if (game != null) {
            // Hands the player's score to the GoldenBoot record, the same name the High Score
            // screen reads.
            RecordStorage.initRecords("GoldenBoot", 0, game.scorePlayer);
        }
        // Only a shootout that has started and is not over is saved, so Resume is offered later
        // only for an unfinished game.
        if (game != null && !game.shootoutOver && gameStarted == true) {

            // The layout of this array must match the indexes that the Resume branch of
            // commandAction reads.
            byte[] b = game.saveState();
            RecordStorage.writeBytes(b, 5, false);

        }
    }

    public void pauseApp() {
    }

    public void commandAction(Command command, Displayable displayable) {
        // Accepts either this MIDlet's Select or the list canvas's own select command; menuScreen
        // must already exist, which showMenu(1) ensures.
        if ((command == cmdSelect) || command == menuScreen.selectCommand) {

            selectedIndex = menuScreen.selectedIndex;

            switch (screenState) {
                case 1:
                    // Without a Resume item every main entry sits one index higher than its case
                    // number, so the index is shifted. With no saved game, choosing Info at index
                    // 1 becomes 2 and reaches case 2.
                    if (!resumeAvailable) {
                        selectedIndex++;
                    }
                    // Cleared here because refreshMenu sets it again each time it re-adds Resume.
                    resumeAvailable = false;

                    switch (selectedIndex) {
                        case 0: {
                            // resume
                            gameStarted = true;
                            // One-byte placeholder; refreshMenu treats a record 5 of length one or
                            // less as meaning no saved game.
                            byte[] empty = {0};
                            // Layout: 0 to 9 are single fields, coordinate pairs follow, 31 to 35
                            // and 36 to 40 hold the two teams' results, 41 and 42 hold arrowX, and
                            // 43 to 45 are flags. Flags are nonzero for true, so the array needs
                            // at least 46 bytes.
                            byte[] state = RecordStorage.readBytes(5);
                            game.turn = state[0];
                            game.phase = state[1];
                            if (state[2] == 0) {
                                game.resultAnimating = false;
                            } else {
                                game.resultAnimating = true;
                            }
                            game.shotResult = state[3];
                            game.scorePlayer = state[4];
                            game.scoreCpu = state[5];
                            game.keeperPosition = state[6];
                            game.round = state[7];
                            game.kicksLeft = state[8];
                            game.kickFrame = state[9];
                            // two-digit values are stored as hundreds and remainder
                            game.ballX = state[10] * 100 + state[11];
                            game.ballY = state[12] * 100 + state[13];
                            game.aimSlope = state[14] * 100 + state[15];
                            game.aimOffsetY = state[16] * 100 + state[17];
                            game.aimLevel = state[18];
                            game.power = state[19];
                            game.animFrame = state[20];
                            if (state[21] == 0) {
                                game.shootoutOver = false;
                            } else {
                                game.shootoutOver = true;
                            }
                            if (state[22] == 0) {
                                game.showResult = false;
                            } else {
                                game.showResult = true;
                            }
                            if (state[23] == 0) {
                                game.ballsReset = false;
                            } else {
                                game.ballsReset = true;
                            }
                            if (state[24] == 0) {
                                game.waitingForKey = false;
                            } else {
                                game.waitingForKey = true;
                            }
                            if (state[25] == 0) {
                                game.shotDone = false;
                            } else {
                                game.shotDone = true;
                            }
                            if (state[26] == 0) {
                                game.active = false;
                            } else {
                                game.active = true;
                            }
                            if (state[27] == 0) {
                                game.ballFlying = false;
                            } else {
                                game.ballFlying = true;
                            }
                            if (state[28] == 0) {
                                game.keeperMoving = false;
                            } else {
                                game.keeperMoving = true;
                            }
                            if (state[29] == 0) {
                                game.ballMoving = false;
                            } else {
                                game.ballMoving = true;
                            }
                            if (state[30] == 0) {
                                game.kicking = false;
                            } else {
                                game.kicking = true;
                            }
                            for (int i = 0; i <= 4; i++) {
                                game.team1Results[i] = state[i + 31];
                            }
                            for (int i = 0; i <= 4; i++) {
                                game.team2Results[i] = state[i + 36];
                            }
                            game.arrowX = state[41] * 100 + state[42];
                            if (state[43] == 0) {
                                game.countingDown = false;
                            } else {
                                game.countingDown = true;
                            }
                            if (state[44] == 0) {
                                game.keeperDecided = false;
                            } else {
                                game.keeperDecided = true;
                            }
                            if (state[45] == 0) {
                                game.opponentAimed = false;
                            } else {
                                game.opponentAimed = true;
                            }
                            // powerY is derived rather than stored: power 4 gives screenHeight -
                            // 20, and power 0 gives screenHeight, which matches what New Game
                            // sets.
                            game.powerY = game.screenHeight - game.power * 5;
                            // the saved game can be resumed only once
                            RecordStorage.writeBytes(empty, 5, false);
                            // A shot saved mid-animation restarts through GameLoop.wakeUp, which
                            // sets resultAnimating again and notifies the waiting thread.
                            if (game.resultAnimating) {
                                game.active = false;
                                game.gameLoop.wakeUp();
                            }
                            // A saved countdown is continued through the canvas's game loop rather
                            // than left frozen.
                            if (game.countingDown) {
                                game.active = false;
                                game.gameLoopCanvas.resume();
                            }
                            display.setCurrent(game);
                            break;
                        }

                        case 1: {
                            // start game
                            gameStarted = true;
                            // Puts the shootout at round 1 with 5 kicks, zero scores, empty team
                            // results and a 150 ms sleep.
                            game.turn = 0;
                            game.phase = 0;
                            game.powerY = game.screenHeight;
                            game.shootoutOver = false;
                            game.showResult = false;
                            game.ballsReset = false;
                            game.waitingForKey = false;
                            game.shotResult = 0;
                            game.shotDone = false;
                            game.scorePlayer = 0;
                            game.scoreCpu = 0;
                            game.keeperPosition = 0;
                            game.round = 1;
                            game.kicksLeft = 5;
                            game.sleepMs = 150;
                            game.kickFrame = 0;
                            // Starting ball spot; 107 is also the column that GameLoop uses for
                            // centred shots.
                            game.ballX = 107;
                            game.ballY = 242;
                            // Centres the 5-pixel arrow: a screenWidth of 240 gives 117.
                            game.arrowX = (game.screenWidth - 5) / 2;
                            game.aimSlope = 0;
                            game.aimOffsetY = 0;
                            game.power = 0;
                            game.aimLevel = 0;
                            game.animFrame = 0;
                            game.active = true;
                            game.ballFlying = false;
                            game.keeperMoving = false;
                            game.ballMoving = false;
                            game.kicking = false;
                            for (int i = 0; i <= 4; i++) {
                                game.team1Results[i] = 0;
                                game.team2Results[i] = 0;
                            }
                            game.resultAnimating = false;
                            game.countingDown = false;
                            // Overwrites any saved game, so Resume disappears from the menu the
                            // next time it is built.
                            RecordStorage.writeBytes(new byte[]{0}, 5, false);
                            display.setCurrent(game);
                            break;
                        }

                        case 2:
                            screenState = 2;
                            // Each submenu opens with its first item highlighted.
                            menuScreen.selectedIndex = 0;
                            refreshMenu();
                            break;

                        case 3:
                            screenState = 3;
                            menuScreen.selectedIndex = 0;
                            refreshMenu();

                            break;

                        default:
                            break;
                    }
                    break;

                case 2:
                    switch (selectedIndex) {
                        // Every info entry shows infoScreen with OK and no Back; TextScreen's -6
                        // key returns to the menu while screenState is 2.
                        case 0:

                            infoScreen.background = background;
                            infoScreen.setTitle("High Score", true);
                            infoScreen.setText(
                                    RecordStorage.readIntRecord("GoldenBoot")
                                    + " Goal(s).");
                            infoScreen.showBack = false;
                            infoScreen.showOk = true;
                            display.setCurrent(infoScreen);
                            break;

                        case 1:
                            infoScreen.background = background;
                            infoScreen.setTitle("Help", true);
                            infoScreen.setText("Theme:\n"
                                    + "Competition between you & opponent (mobile) to make "
                                    + "as many goals within 15 chances.\n\n"
                                    + "To play:\nThere are 3 rounds & for each, player gets 5 "
                                    + "penalty shoots. You have to make as many goals within "
                                    + "these shoots. In every round, the opponent tries to save "
                                    + "your goal. Once your shoots are over, the opponent gets "
                                    + "the chance of making the goal.\n\n"
                                    + "How To Play for Touch Screen Device\n\n"
                                    + "touch left or right button:"
                                    + "to select the height of goal.\n"
                                    + "While striking, use\n"
                                    + "Rightarrow touch :to target the ball right.\n"
                                    + "Left arrow touch:to target the ball left.\n"
                                    + "touch power button:"
                                    + "to score a goal.\n\n"
                                    + "While defending, use\n"
                                    + "touch 1:to jump Top-left.\n"
                                    + "touch 2:to jump Up High.\n"
                                    + "touch 3:to jump Top-right.\n"
                                    + "touch 4:to bend Left.\n"
                                    + "touch 6:to bend Right.\n"
                                    + "touch 7:to slide bottom-left. or "
                                    + "KeyPad Device .\n\n"
                                    + "Keys:\n"
                                    + "While goal making- Press\n\n"
                                    + "Right arrow key/ 6: "
                                    + "Direction of ball towards right\n\n"
                                    + "Left arrow key/ 4: "
                                    + "Direction of ball towards left\n\n"
                                    + "Up arrow key/ 2: "
                                    + "Increase the height of kick\n\n"
                                    + "Down arrow key/ 8: "
                                    + "Decrease the height of kick\n\n"
                                    + "OK key/ 5: "
                                    + "Throw the ball towards goal."
                                    + "\n\nWhile goal saving- Press."
                                    + "\n\n1: Jump Top-left"
                                    + "\n\n2: Jump Middle"
                                    + "\n\n3: Jump Top-right"
                                    + "\n\n4: Move-left"
                                    + "\n\n6: Move-right"
                                    + "\n\n7: Jump Bottom-left"
                                    + "\n\n9: Jump Bottom-right");
                            infoScreen.showBack = false;
                            infoScreen.showOk = true;
                            display.setCurrent(infoScreen);
                            break;

                        case 2:
                            System.out.println("ggggggggggg");
                            infoScreen.background = background;
                            infoScreen.setTitle("About Us", true);
                            infoScreen.setText("Copyright 2014 Acme Games Inc. Springfield. "
                                    + "For more details please contact us at www.acmegames.example \n"
                                    + " FIFAA WorldCup 2014" + " Version : 1.0.1");
                            infoScreen.showBack = false;
                            infoScreen.showOk = true;
                            display.setCurrent(infoScreen);
                            break;

                        case 3:
                            infoScreen.background = background;
                            infoScreen.setTitle("Disclaimer", true);
                            infoScreen.setText("By running this application, you do acknowledge that you "
                                    + "have read and accepted this disclaimer. Developed with the sole aim "
                                    + "to entertain, our gaming applications are exclusively inventive and "
                                    + "creative endeavors of ours. Any resemblance with our applications "
                                    + "should be considered as merely coincidental and unintentional.");
                            infoScreen.showBack = false;
                            infoScreen.showOk = true;
                            display.setCurrent(infoScreen);
                            break;

                        default:
                            break;
                    }
                    break;

                case 3:
                    switch (selectedIndex) {
                        case 0:
                            screenState = 4;
                            // 3 + index picks record 3 for Sound or record 4 for Vibration.
                            settingId = (byte) (3 + selectedIndex);
                            menuScreen.setTitle("Sound");
                            // The list is rebuilt first, then the stored choice (0 On, 1 Off) is
                            // highlighted.
                            refreshMenu();
                            menuScreen.selectedIndex = Integer
                                    .parseInt(RecordStorage.readRecord(3));
                            break;

                        case 1:
                            screenState = 4;
                            settingId = (byte) (3 + selectedIndex);
                            menuScreen.setTitle("Vibration");
                            refreshMenu();
                            menuScreen.selectedIndex = Integer
                                    .parseInt(RecordStorage.readRecord(4));
                            break;

                        default:
                            break;
                    }
                    break;

                case 4:
                    // Stores the chosen index as text, "0" for On and "1" for Off, which
                    // loadSoundSettings reads with 0 meaning enabled.
                    RecordStorage.writeRecord(String
                            .valueOf(selectedIndex), settingId, false);
                    screenState = 3;
                    menuScreen.selectedIndex = 0;
                    refreshMenu();
                    break;

                default:
                    break;
            }

        } else if (command == cmdExit) {
            // destroyApp runs first so the score and any unfinished game are written before the
            // MIDlet ends.
            destroyApp(true);
            notifyDestroyed();
        } else if (command == cmdBack) {
            if (screenState == 2 || screenState == 3) {

                // showMenu re-adds the Exit soft key that the submenus replaced with Back.
                showMenu(1);
            } else if (screenState == 4) {
                // Leaving the on/off list with Back keeps the stored value unchanged.
                screenState = 3;

                refreshMenu();
                menuScreen.selectedIndex = 0;
            }
        }
    }

    /**
     * Record 3 holding 0 means sound is on; any other number means off, and text that is not a
     * number makes Byte.parseByte throw.
     */
    public void loadSoundSettings() {
        String soundState = RecordStorage.readRecord(3);
        if ((Byte.parseByte(soundState)) == 0) {
            soundEnabled = true;
        } else {
            soundEnabled = false;
        }
        Byte.parseByte(RecordStorage.readRecord(4));
    }

    /**
     * Expects sound from 1 to 4; other values fail on the array index, and the inner catch absorbs
     * that.
     */
    public void playSound(int sound) {
        System.out.println("in playwave  " + sound);
        try {
            loadSoundSettings();
            if (!soundEnabled) {

                return;
            }

            try {
                // Stops every other player so that only the requested sound plays.
                for (int i = 0; i < players.length; i++) {
                    if ((sound - 1) != i
                            && players[i] != null) {
                        players[i].deallocate();
                        players[i].stop();

                    }
                }

                // A sound that is already playing is left alone; otherwise it is replaced by a
                // fresh player so it plays from the start.
                if (players[sound - 1].getState() != Player.STARTED) {
                    players[sound - 1].close();

                    players[sound - 1] = Manager.createPlayer(
                            new DataInputStream(getClass().getResourceAsStream(
                                            "/sound/"
                                            + soundFiles[sound - 1])),
                            "audio/midi");

                    players[sound - 1].realize();
                    players[sound - 1].start();
                }

            } catch (Exception de) {
            }

        } catch (Exception e) {
            System.out.println("e  in playwave  " + sound);
        }
    }

    public void doNothing() {
    }

    /**
     * Only state 1 is handled; any other value does nothing.
     */
    public void showMenu(int state) {
        if (state == 1) {
            if (menuScreen == null) {
                menuScreen = new ListMenuCanvas(this, null, background, "/icon.png", this);
            }
            // The soft keys are set on each call so that Exit comes back after submenus that
            // swapped in Back.
            menuScreen.setSoftKey(cmdSelect, 0);
            menuScreen.setSoftKey(cmdExit, 1);
            menuScreen.setCommandListener(this);
            screenState = 1;
            refreshMenu();
            menuScreen.selectedIndex = 0;
            display.setCurrent(menuScreen);
        }
    }

    /**
     * Clears the list, then fills it for the current screenState; for state 4 the title was
     * already set by the caller.
     */
    public void refreshMenu() {
        clearMenuItems();

        if (screenState == 1) {
            menuScreen.setTitle("Menu");

            try {
                // A saved game is recognised by record 5 being longer than the one-byte
                // placeholder.
                if (RecordStorage.readBytes(5).length > 1) {

                    menuScreen.addItem("Resume");
                    resumeAvailable = true;
                }
                menuScreen.addItem("New Game");
                menuScreen.addItem("Info");
                menuScreen.addItem("Settings");
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        } else if (screenState == 2) {
            menuScreen.setTitle("Info");
            // Back takes soft key slot 1 and Exit is removed while inside a submenu.
            menuScreen.setSoftKey(cmdBack, 1);
            menuScreen.removeCommand(cmdExit);

            try {
                menuScreen.addItem("High Score");
                menuScreen.addItem("Help");
                menuScreen.addItem("About Us");
                menuScreen.addItem("Disclaimer");
            } catch (Exception exception) {
            }

        } else if (screenState == 3) {
            menuScreen.setTitle("Settings");
            menuScreen.setSoftKey(cmdBack, 1);
            menuScreen.removeCommand(cmdExit);

            try {
                menuScreen.addItem("Sound");
            } catch (Exception exception) {
            }
        } else if (screenState == 4) {
            menuScreen.setSoftKey(cmdBack, 1);
            menuScreen.removeCommand(cmdExit);

            try {
                menuScreen.addItem("On");
                menuScreen.addItem("Off");
            } catch (Exception exception) {
            }
        }
    }

    /**
     * Removes the head item once per original item count by shifting the rest left, leaving
     * itemCount at 0.
     */
    public void clearMenuItems() {
        int i = menuScreen.itemCount;

        for (int j = 0; j < i; j++) {
            for (int k = 0; k < menuScreen.itemCount; k++) {
                menuScreen.items[k] = menuScreen.items[k + 1];
            }

            menuScreen.itemCount--;
            menuScreen.repaint();
        }
    }
}
