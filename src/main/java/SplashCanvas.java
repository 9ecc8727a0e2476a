/*
 * Shows a logo for about one second, then an animated ball over a background image, and finally
 * hands over to the menu. A worker thread started on the first showNotify() drives the phases. It
 * flips showingLogo, then requests 60 repaints at least 50 ms apart, while paint() steps
 * frameIndex through the four ball images and plays sound 1 on each animated repaint. After the
 * last tick the thread clears its own reference, which ends its loop, drops two images and calls
 * showMenu(1).
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class SplashCanvas extends Canvas implements Runnable {

    private Thread thread;
    private int screenWidth = 240;
    private int screenHeight = 320;
    private Image backgroundImage = null;
    private Image logoImage = null;
    private byte splashTicks = 0;
    private boolean showingLogo = true;
    private FIFAAWorldCup2014 midlet;
    private Image[] ballImages = new Image[4];
    private byte frameIndex = 0;

    public SplashCanvas(FIFAAWorldCup2014 midlet) {
        setFullScreenMode(true);
        System.out.println("11111111");
        this.midlet = midlet;
        try {
            //create logo image
            logoImage = Image.createImage("/logo-m-appslab.png");
            System.out.println("pppppp");
            backgroundImage = Image.createImage("/home.jpg");
            // Loads ball1.png to ball4.png into slots 0 to 3; a failure at any image leaves that
            // image and all later ones null.
            for (int i = 0; i <= 3; i++) {
                ballImages[i] = Image.createImage("/ball" + (i + 1) + ".png");
            }
        } catch (Exception ex) {
            System.out.println("Catch 1");
            ex.printStackTrace();
        }
    }

    public final void paint(Graphics graphics) {
        graphics.setColor(255, 255, 255);
        graphics.fillRect(0, 0, screenWidth, screenHeight);
        if (showingLogo) {
            System.out.println("22222222");
            graphics.drawImage(logoImage, screenWidth / 2, screenHeight / 2, 
                    Graphics.VCENTER | Graphics.HCENTER);
            System.out.println("333333333");
        } else {
            graphics.drawImage(backgroundImage, 0, 0, 0);
            graphics.drawImage(ballImages[frameIndex], 187, 250, 0);
            System.out.println("44444444");
            // frameIndex advances once per paint call, so the animation speed follows how many
            // paints are served rather than the tick count.
            if (frameIndex >= 3) {
                frameIndex = 0;
            } else {
                frameIndex++;
            }
            //we play splash sound
            midlet.playSound(1);
        }
    }

    public final void showNotify() {
        // The null check keeps later showNotify() calls from starting a second thread while the
        // first one is running.
        if (thread == null) {
            thread = new Thread(this);
            thread.start();
        }
    }

    public final void run() {
        Thread myThread = Thread.currentThread();
        while (myThread == thread) {
            if (showingLogo) {
                try {
                    
                    Thread.sleep(1000);
                    showingLogo = false;
                    repaint();
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
            } else {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException ex) {
                }
                // Each tick sleeps 20 plus 30 ms, so the 60 ticks take at least about three
                // seconds.
                if (splashTicks < 60) {
                    try {
                        Thread.sleep(30);
                    } catch (InterruptedException ex) {
                    }
                    splashTicks++;
                    this.repaint();
                } else {
                    //we clean the memory before goes to menu
                    thread = null;
                    logoImage = null;
                    backgroundImage = null;
                    System.gc();
                    midlet.showMenu(1);
                }
            }
        }
    }
}
