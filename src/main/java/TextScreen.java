/*
 * Shows a title and a block of text that setText wraps into lines, drawing only the window of
 * lines that fits from scrollTop downward. Up and down keys, or touches on the arrow areas, move
 * that window, and the -6 key or a touch on the OK area returns to the menu while the midlet is in
 * its info state. Layout and touch areas assume a fixed 240 by 320 screen.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Full-screen canvas that renders wrapped, scrollable text with a title.
 */
public final class TextScreen extends Canvas {
    /**
     * Drawn in place of the text when lineCount is 0.
     */
    private String placeholderText;
    private int lineCount;
    /**
     * Index of the first drawn line; visibleEnd is one past the last line drawn, set by paint and
     * read by keyPressed.
     */
    private int scrollTop;
    /**
     * Copy of lineCount taken at the end of setText; keyPressed uses it as the scroll limit.
     */
    private int totalLines;
    private int visibleEnd;
    /**
     * Starts with room for 5 lines and grows in steps of 5 through growLines.
     */
    private String[] lines;
    boolean showBack;
    boolean showOk;
    private int screenWidth;
    private int screenHeight;
    private int lineHeight;
    private int padding;
    /**
     * Red, green and blue parts used for the fill when no background image is set.
     */
    private int[] fillColor;
    private int[] textColor;
    private FIFAAWorldCup2014 midlet;
    private Image backImage;
    private Image okImage;
    Image background;
    private String title;
    private Font font;
    private Image upArrowImage;
    private Image downArrowImage;
    private boolean titleShown;

    public TextScreen(FIFAAWorldCup2014 midlet) {
        placeholderText = " ";
        lines = new String[5];
        padding = 6;
        fillColor = new int[] {255, 255, 255};
        textColor = new int[] {0, 0, 0
        };
        backImage = null;
        okImage = null;
        background = null;
        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
                Font.SIZE_MEDIUM);
        Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD,
                Font.SIZE_LARGE);
        this.midlet = midlet;
        setFullScreenMode(true);
        // Fixed sizes rather than the canvas's measured size; the text window and touch areas are
        // laid out against them.
        screenWidth = 240;
        screenHeight = 320;
        // With a font height of 14 and padding of 6, each line takes 20 pixels.
        lineHeight = font.getHeight() + padding;

        try {
            backImage = Image.createImage("/back.png");
            okImage = Image.createImage("/ok.png");
            upArrowImage = Image.createImage("/upArrow.png");
            downArrowImage = Image.createImage("/downArrow.png");
        } catch (Exception exception) {
        }

    }

    public final void setTitle(String text, boolean shown) {
        title = text;
        titleShown = shown;
    }

    public final void paint(Graphics g) {
        // Text starts at y 72, below the title drawn at y 25.
        int y = 72;
        g.setFont(font);
        if (background != null) {
            g.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
        } else {
            g.setColor(fillColor[0], fillColor[1],
                    fillColor[2]);
            g.fillRect(0, 72, screenWidth, screenHeight);
        }

        Font font1 = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
                Font.SIZE_MEDIUM);

        if (title != null && titleShown) {
            g.setColor(0, 0, 0);
            g.drawString(title, 96, 25, 0);

        }
        g.setFont(font1);
        if (showBack) {
            g.drawImage(backImage, screenWidth - backImage.getWidth(),
                    screenHeight - backImage.getHeight(), 0);
        }
        g.setColor(0, 0, 0);
        if (lineCount == 0) {
            g.setColor(textColor[0], textColor[1],
                    textColor[2]);
            g.drawString(placeholderText, 33, y + padding / 2, Graphics.TOP | Graphics.LEFT);
        } else {
            g.setColor(textColor[0], textColor[1],
                    textColor[2]);
            int line = scrollTop;
            // Stops before a line would come within 25 pixels of the bottom. With lineHeight 20 on
            // 320 pixels, lines are drawn at y 72 to 272, which makes 11 lines.
            for (; line < lineCount
                    && y + lineHeight < screenHeight - 25;
                    y += lineHeight, line++) {
                g.drawString(lines[line], 33, y, Graphics.TOP | Graphics.LEFT);
            }

            visibleEnd = line;
        }
        // The up arrow appears only once the text is scrolled down; the down arrow appears while
        // lines remain below the window.
        if (scrollTop > 0 && lineCount > 1 && scrollTop < visibleEnd) {

            g.drawImage(upArrowImage, screenWidth / 2 - 90,  screenHeight - 70, Graphics.BOTTOM | Graphics.RIGHT);
        }
        if (visibleEnd < lineCount && lineCount > 1) {
            g.drawImage(downArrowImage, screenWidth / 2 + 100,  screenHeight - 70, Graphics.BOTTOM | Graphics.RIGHT);
        }
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
                Font.SIZE_MEDIUM));
        if (showOk) {
            g.drawImage(okImage, 1, getHeight() - 20, 0);
        }
    }

    public final void setText(String text) {
        int charWidth = font.stringWidth("M");
        // Wrap width leaves room for one wide character plus 40 pixels; if "M" is 10 pixels wide,
        // lines wrap at 190.
        int maxWidth = screenWidth - charWidth - 40;
        int start = 0;
        int lineWidth = 0;
        int wordWidth = 0;
        boolean wordOnLine = false;
        scrollTop = 0;
        lineCount = 0;
        lines[lineCount] = "";
        // The added trailing space makes the loop flush the last word through the space branch.
        text = text + " ";
        char chars[] = text.toCharArray();
        for (int pos = 0; pos < chars.length; pos++) {
            wordWidth += font.charWidth(chars[pos]);
            // A line break closes the current line and starts an empty one, dropping the break
            // character itself.
            if (chars[pos] == '\r' || chars[pos] == '\n') {
                lines[lineCount] = lines[lineCount]
                        + new String(chars, start, pos - start);
                lineCount++;
                growLines(lineCount);
                lines[lineCount] = "";
                wordWidth = 0;
                lineWidth = 0;
                start = pos + 1;
            } else if (chars[pos] == ' ') {
                // A space commits the word and the space to the line, then remeasures the line's
                // width.
                lines[lineCount] = lines[lineCount]
                        + new String(chars, start, pos - start) + " ";
                wordWidth = 0;
                lineWidth = font.stringWidth(lines[lineCount]);
                start = pos + 1;
                wordOnLine = true;
            } else if (wordWidth + lineWidth > maxWidth) {
                // When a word would overflow, it moves whole to a new line if the line already
                // holds a word; otherwise it is cut where it overflows. The overflowing character
                // then starts the next piece.
                if (wordOnLine) {
                    lineCount++;
                    growLines(lineCount);
                    lines[lineCount] = new String(chars, start, pos - start);
                    wordOnLine = false;
                } else {
                    lines[lineCount] = lines[lineCount]
                            + new String(chars, start, pos - start);
                    lineCount++;
                    growLines(lineCount);
                    lines[lineCount] = "";
                }
                wordWidth = font.charWidth(chars[pos]);
                lineWidth = font.stringWidth(lines[lineCount]);
                start = pos;
            }
        }

        // Counts the final line: "abc" becomes "abc " and leaves lineCount at 1.
        lineCount++;
        growLines(lineCount);
        totalLines = lineCount;
    }

    /**
     * Takes the index about to be written and grows the array when that index equals its length,
     * so every write stays in bounds; at length 5, index 5 grows it to 10.
     */
    private void growLines(int count) {
        if (count == lines.length) {
            String[] grown = new String[lines.length + 5];
            System.arraycopy(lines, 0, grown, 0, lines.length);
            lines = grown;
            System.gc();
        }
    }

    public final void keyPressed(int keyCode) {
        if (getGameAction(keyCode) == Canvas.DOWN) {
            // Scrolling down is allowed only while lines remain below the last line drawn, so it
            // depends on a paint having set visibleEnd.
            if (totalLines > visibleEnd) {
                scrollTop++;
            }
        } else if (getGameAction(keyCode) == Canvas.UP) {
            if (scrollTop > 0) {
                scrollTop--;
            }
        } else if (keyCode == -6 && midlet.screenState == 2) {
            midlet.display.setCurrent(midlet.menuScreen);
        }

        repaint();
    }

    protected final void pointerPressed(int x, int y) {

        // Area around the down-arrow image, sent as key -2.
        if (x > 201 && x < 228 && y > 244 && y < 280) {
            keyPressed(-2);
        }

        // Area around the up-arrow image, sent as key -1.
        if (x > 10 && x < 28 && y > 244 && y < 276) {
            keyPressed(-1);
        }

        // Bottom-left area holding the OK image, sent as -6 so it returns to the menu like that
        // key.
        if (x > 1 && x < 42 && y > 280 && y < 321) {
            keyPressed(-6);
        }

    }

    public final void showNotify() {
        // Repaints so the text is redrawn whenever the screen is shown again.
        repaint();
    }

    public final void hideNotify() {
        midlet.doNothing();
    }
}
