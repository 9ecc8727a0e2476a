import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Full-screen canvas that renders wrapped, scrollable text with a title.
 */
public final class TextScreen extends Canvas {
    private String placeholderText;
    private int lineCount;
    private int scrollTop;
    private int totalLines;
    private int visibleEnd;
    private String[] lines;
    boolean showBack;
    boolean showOk;
    private int screenWidth;
    private int screenHeight;
    private int lineHeight;
    private int padding;
    private int[] foregroundColor;
    private int[] backgroundColor;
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
        foregroundColor = new int[] {255, 255, 255};
        backgroundColor = new int[] {0, 0, 0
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
        screenWidth = 240;
        screenHeight = 320;
        lineHeight = font.getHeight() + padding;

        try {
            backImage = Image.createImage("/back.png");
            okImage = Image.createImage("/ok.png");
            upArrowImage = Image.createImage("/upArrow.png");
            downArrowImage = Image.createImage("/downArrow.png");
        } catch (Exception exception) {
        }

    }

    public final void setTitle(String s, boolean flag) {
        title = s;
        titleShown = flag;
    }

    public final void paint(Graphics g) {
        int i = 72;
        g.setFont(font);
        if (background != null) {
            g.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
        } else {
            g.setColor(foregroundColor[0], foregroundColor[1],
                    foregroundColor[2]);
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
            g.setColor(backgroundColor[0], backgroundColor[1],
                    backgroundColor[2]);
            g.drawString(placeholderText, 33, i + padding / 2, Graphics.TOP | Graphics.LEFT);
        } else {
            g.setColor(backgroundColor[0], backgroundColor[1],
                    backgroundColor[2]);
            int k = scrollTop;
            for (; k < lineCount
                    && i + lineHeight < screenHeight - 25;
                    i += lineHeight, k++) {
                g.drawString(lines[k], 33, i, Graphics.TOP | Graphics.LEFT);
            }

            visibleEnd = k;
        }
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

    public final void setText(String s) {
        int i = font.stringWidth("M");
        int j = screenWidth - i - 40;
        int k = 0;
        int l = 0;
        int i1 = 0;
        boolean flag = false;
        scrollTop = 0;
        lineCount = 0;
        lines[lineCount] = "";
        s = s + " ";
        char ac[] = s.toCharArray();
        for (int j1 = 0; j1 < ac.length; j1++) {
            i1 += font.charWidth(ac[j1]);
            if (ac[j1] == '\r' || ac[j1] == '\n') {
                lines[lineCount] = lines[lineCount]
                        + new String(ac, k, j1 - k);
                lineCount++;
                growLines(lineCount);
                lines[lineCount] = "";
                i1 = 0;
                l = 0;
                k = j1 + 1;
            } else if (ac[j1] == ' ') {
                lines[lineCount] = lines[lineCount]
                        + new String(ac, k, j1 - k) + " ";
                i1 = 0;
                l = font.stringWidth(lines[lineCount]);
                k = j1 + 1;
                flag = true;
            } else if (i1 + l > j) {
                if (flag) {
                    lineCount++;
                    growLines(lineCount);
                    lines[lineCount] = new String(ac, k, j1 - k);
                    flag = false;
                } else {
                    lines[lineCount] = lines[lineCount]
                            + new String(ac, k, j1 - k);
                    lineCount++;
                    growLines(lineCount);
                    lines[lineCount] = "";
                }
                i1 = font.charWidth(ac[j1]);
                l = font.stringWidth(lines[lineCount]);
                k = j1;
            }
        }

        lineCount++;
        growLines(lineCount);
        totalLines = lineCount;
    }

    private void growLines(int i) {
        if (i == lines.length) {
            String[] as = new String[lines.length + 5];
            System.arraycopy(lines, 0, as, 0, lines.length);
            lines = as;
            System.gc();
        }
    }

    public final void keyPressed(int i) {
        if (getGameAction(i) == Canvas.DOWN) {
            if (totalLines > visibleEnd) {
                scrollTop++;
            }
        } else if (getGameAction(i) == Canvas.UP) {
            if (scrollTop > 0) {
                scrollTop--;
            }
        } else if (i == -6 && midlet.screenState == 2) {
            midlet.display.setCurrent(midlet.menuScreen);
        }

        repaint();
    }

    protected final void pointerPressed(int x, int y) {

        if (x > 201 && x < 228 && y > 244 && y < 280) {
            keyPressed(-2);
        }

        if (x > 10 && x < 28 && y > 244 && y < 276) {
            keyPressed(-1);
        }

        if (x > 1 && x < 42 && y > 280 && y < 321) {
            keyPressed(-6);
        }

    }

    public final void showNotify() {
        repaint();
    }

    public final void hideNotify() {
        midlet.doNothing();
    }
}
