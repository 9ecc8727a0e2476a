/*
 * Draws a full-screen vertical menu on a fixed 240 by 320 layout and turns key and touch input
 * into commands for the CommandListener given at construction. addItem() fills the items array,
 * and keyPressed() moves selectedIndex with wrap-around or forwards a command. paint() draws the
 * labels, marks the selected row with the highlight image and shows a window of rows when they do
 * not fit. setSoftKey() fills a left and a right command slot; paint() labels them at the bottom
 * corners and keyPressed() fires them for key codes -6 and -7.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

public final class ListMenuCanvas extends Canvas {

    private CommandListener commandListener;
    private String title;
    private Image backgroundImage;
    private Image highlightImage;
    int itemCount = 0;
    int selectedIndex = 0;
    private int anchor;
    private int screenWidth = 240;
    private int screenHeight = 320;
    /**
     * With the 240 by 320 defaults these give topMargin 64, leftMargin 34 and rowGap 15, computed
     * once in field order.
     */
    private int topMargin = screenHeight / 5;
    private int leftMargin = screenWidth / 7;
    private int rowGap = screenHeight / 21;
    /**
     * Fixed capacity: addItem() does not check bounds, so a 21st item throws
     * ArrayIndexOutOfBoundsException.
     */
    LabelHolder[] items = new LabelHolder[20];
    private Command leftCommand, rightCommand;
    Command selectCommand = List.SELECT_COMMAND;
    private FIFAAWorldCup2014 owner;

   

    public ListMenuCanvas(CommandListener listener, String titleText, Image background, 
            String highlightPath, FIFAAWorldCup2014 owner) {
        anchor = Graphics.TOP | Graphics.LEFT;
        commandListener = listener;
        title = titleText;
        this.owner = owner;
        setFullScreenMode(true);
        try {
            backgroundImage = background;
            // If the highlight image cannot be loaded the exception is swallowed and
            // highlightImage stays null; paint() then draws rows without it.
            highlightImage = Image.createImage(highlightPath);
        } catch (Exception ex) {
        }
    }

    public final void paint(Graphics graphics) {
        graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, 
                Font.SIZE_LARGE));
        int itemHeight = graphics.getFont().getHeight();
        int drawnItemCount = 0;
        graphics.setColor(0, 0, 0);
        
        if (backgroundImage != null) {
            graphics.drawImage(backgroundImage, 0, 0, anchor);
        }
        if (title != null) {
            graphics.drawString(title, 96, 22, 0);
        }
        if (itemCount > 0) {
            int startItemIndex = 0;
            int endItemIndex = itemCount;
            // The integer quotient is 0 when itemCount rows of itemHeight + rowGap need more than
            // the space left, which switches to a window of rows. With a 20-pixel font each row
            // takes 35 and the space is 195, so 4 items (140) are drawn in full while 6 items
            // (210) use the window.
            if ((screenWidth - itemHeight - itemHeight - 5) / (itemCount * 
                    (itemHeight + rowGap)) <= 0) {
                
                // The window holds (screenWidth - itemHeight - 5) / (itemHeight + rowGap) rows,
                // 215 / 35 = 6 in the example. It shows the last rows unless the selection lies
                // above them, in which case it starts at selectedIndex; with 8 items and row 1
                // selected it covers items 1 to 6.
                startItemIndex = itemCount - (screenWidth - itemHeight - 5) / 
                        (itemHeight + rowGap);
                startItemIndex = startItemIndex < 0 ? 0 : startItemIndex;
                startItemIndex = startItemIndex > selectedIndex ? selectedIndex : 
                        startItemIndex;

                endItemIndex = startItemIndex + (screenWidth - itemHeight - 5) 
                        / (itemHeight + rowGap);
            }
            for (int i = startItemIndex; i < endItemIndex; i++) {
               
                // Both branches use blue, so only the highlight image, drawn just left of the
                // label on the same row, marks the selection.
                if (selectedIndex == i) {
                    
                    if (highlightImage != null) {
                       
                        graphics.drawImage(highlightImage, leftMargin - 
                        highlightImage.getWidth() - 3 + 15, 
                        topMargin + drawnItemCount * (itemHeight + rowGap) + 10, 
                        anchor);
                        
                    }
                   
                    graphics.setColor(0, 0, 255);
                } else {
                    graphics.setColor(0, 0, 255);
                }
                graphics.drawString(items[i].label, leftMargin + 10 + 15, topMargin 
                        + drawnItemCount * (itemHeight + rowGap) + 10, anchor);
                drawnItemCount++;
            }
        } else {
            
            graphics.drawString("No Data", (screenWidth-graphics.getFont().stringWidth
                    ("No Data")) / 2 + 1, (screenHeight - itemHeight) / 2 + 1, 
                    anchor);
        }
        graphics.setColor(0, 0, 0);
        if (leftCommand != null) {
            graphics.drawString(leftCommand.getLabel(), 0, screenHeight - itemHeight, 
                    anchor);
        }
        if (rightCommand != null) {
            graphics.drawString(rightCommand.getLabel(), 
                    screenWidth - graphics.getFont().stringWidth
                    (rightCommand.getLabel()), 
                    screenHeight - itemHeight, anchor);
        }
    }

    public final void removeCommand(Command command) {
        if (command == leftCommand) {
            leftCommand = null;
        } else {
            if (command == rightCommand) {
                rightCommand = null;
            }
        }
    }

    public final void setSoftKey(Command command, int position) {
        if (position == 0) {
            leftCommand = command;
        } else {
            rightCommand = command;
        }
    }

    public final void setCommandListener(CommandListener listener) {
    }

    public final void setTitle(String text) {
        title = text;
    }

    public final void showNotify() {
    }

    public final void hideNotify() {
        owner.doNothing();
    }

    
    public final void keyPressed(int keyCode) {
        // Both switches run for every key: the game action is handled first, then the raw key
        // code.
        switch (getGameAction(keyCode)) {
            case Canvas.FIRE:
                commandListener.commandAction(List.SELECT_COMMAND, this);
                break;
            case Canvas.UP:
                // The guard avoids a modulo by zero on an empty list, and the outer modulo keeps
                // the index non-negative: with 4 items, index 0 gives (-1 % 4 + 4) % 4 = 3, and
                // DOWN from 3 gives 0.
                if (itemCount > 0)
                selectedIndex = ((selectedIndex - 1) % itemCount + itemCount) % 
                        itemCount;
                repaint();
                break;
            case Canvas.DOWN:
                if (itemCount > 0)
                selectedIndex = (selectedIndex + 1) % itemCount;
                repaint();
                break;
        }
        switch (keyCode) {
            case -6:
                if (leftCommand != null) {
                    commandListener.commandAction(leftCommand, this);
                }
                break;
            case -7:
                if (rightCommand != null) {
                    commandListener.commandAction(rightCommand, this);
                }
                break;
        }
    }

    public final void addItem(String item) {
        items[itemCount] = new LabelHolder(this);
        items[itemCount].label = item;
        itemCount++;
    }

    public final void pointerPressed(int x, int y) {
        // Touch targets are fixed coordinates for the 240 by 320 layout. The bottom-right area
        // acts like key -7, and the four row bands select rows 0 to 3 and then fire the left
        // command through key -6, not List.SELECT_COMMAND. A band reacts only when its row exists,
        // and rows past the fourth have no touch target.
        if (x > 200 && x < 242 && y>290 && y < 321) {
            keyPressed(-7);
        }
        //1st button
        if(x >= 55 && x<=135 && y>=66 && y<=102 && itemCount > 0){
            selectedIndex = 0;
            keyPressed(-6);
        }
        else if(x >= 55 && x<=135 && y>=103 && y<=138 && itemCount > 1){
            selectedIndex = 1;
            keyPressed(-6);
        }
        else if(x >= 55 && x<=135 && y>=139 && y<=175 && itemCount > 2){
            selectedIndex = 2;
            keyPressed(-6);
        }
        else if(x >= 55 && x<=135 && y>=176 && y<=220 && itemCount > 3){
            selectedIndex = 3;
            keyPressed(-6);
        }
    }
}
