/*
 * Drives the GifCreator window through its Swing components and a Robot, then checks the files it
 * writes to a temporary folder and the messages it shows. The window and the Robot are opened once
 * in openWindow and shared by every test, so chosen folders, spinner values and region corners
 * left by one test are still there in the next. Components are found by button text, by searching
 * the showing windows for a type, or by reading GifCreator's fields by name through reflection.
 * Clicks are queued on the event thread so that modal dialogs can open, and the helpers poll with
 * waitFor before acting on those dialogs.
 */
package org.ralritia.gifcreator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageInputStream;
import javax.swing.AbstractButton;
import javax.swing.JColorChooser;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// Drives the window that main builds, as a user would; needs a display (xvfb-run).
public class GifCreatorTest {

    /**
     * Gives each test a fresh root folder, which is deleted after that test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Set once for the whole class; it stays null if main made no GifCreator frame.
     */
    static GifCreator window;
    static Robot robot;

    @BeforeClass
    public static void openWindow() throws Exception {
        GifCreator.main(new String[0]);
        // main builds the window later on the event thread; this waits for it.
        onEdt(new Runnable() {
            public void run() {
                // If several frames are GifCreators, the last one listed is kept.
                for (Frame frame : Frame.getFrames()) {
                    if (frame instanceof GifCreator) {
                        window = (GifCreator) frame;
                    }
                }
            }
        });
        robot = new Robot();
        // Every Robot event is followed by a 20 ms pause.
        robot.setAutoDelay(20);
    }

    @Test
    public void captureWritesNumberedFramesAndGifIntoNextCaptureFolder() throws Exception {
        // Stop before any Start does nothing; a throw would fail onEdt.
        onEdt(new Runnable() {
            public void run() {
                GifCreator.stopbutton.doClick();
            }
        });
        final File dir = tmp.getRoot();
        // Captures then go into subfolders of the temporary root, checked below as capture1 and
        // capture2.
        choose(button("Save location..."), dir);
        final JSpinner timing = field("timing");
        onEdt(new Runnable() {
            public void run() {
                timing.setValue(5);
                // Corners (10,20) and (110,70) give a region 110-10 = 100 wide and 70-20 = 50
                // high, which each GIF frame's size is checked against.
                GifCreator.sX1.setValue(10);
                GifCreator.sY1.setValue(20);
                GifCreator.sX2.setValue(110);
                GifCreator.sY2.setValue(70);
            }
        });
        capture(new File(dir, "capture1"));
        assertEquals("Gif created. :D", closeMessage());
        // The folder holds the numbered PNGs plus capture.gif, so one less than its entry count is
        // the frame count the GIF must match.
        int pngs = new File(dir, "capture1").list().length - 1;
        ImageReader gif = readGif(new File(dir, "capture1/capture.gif"));
        assertEquals(pngs, gif.getNumImages(true));
        for (int i = 0; i < pngs; i++) {
            assertEquals(100, gif.getWidth(i));
            assertEquals(50, gif.getHeight(i));
        }

        // Unticks make-GIF for the second capture and ticks it again afterwards, so frames are
        // saved without a GIF and later tests see the box as it was.
        click(GifCreator.cbmakegif);
        capture(new File(dir, "capture2"));
        click(GifCreator.cbmakegif);
        assertTrue(new File(dir, "capture2/1.png").exists());
        assertFalse(new File(dir, "capture2/capture.gif").exists());
    }

    @Test
    public void createTabMakesNamedGifWithSpeedLoopsAndTransparentColor() throws Exception {
        File dir = tmp.newFolder("frames");
        for (int i = 1; i <= 3; i++) {
            // Each frame is red for x 0 to 19 and blue for x 20 to 39, so choosing red as the
            // transparent colour should clear only the left half.
            BufferedImage frame = new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = frame.createGraphics();
            g.setColor(Color.red);
            g.fillRect(0, 0, 20, 20);
            g.setColor(Color.blue);
            g.fillRect(20, 0, 20, 20);
            g.dispose();
            ImageIO.write(frame, "png", new File(dir, i + ".png"));
        }
        choose((AbstractButton) field("c_selfolder"), dir);
        final JSpinner fps = field("c_fps");
        final JSpinner loops = field("c_loopnum");
        onEdt(new Runnable() {
            public void run() {
                ((JTextField) field("c_gifname")).setText("anim.gif");
                fps.setValue(20);
                loops.setValue(3);
            }
        });
        // Turning looping on must enable the loop-count spinner.
        click((AbstractButton) field("c_loop"));
        assertTrue(loops.isEnabled());
        click((AbstractButton) field("c_transcolor"));
        click((AbstractButton) field("c_transcolorbtn"));
        final JColorChooser colors = field("jColorChooser1");
        // The chooser sits in a dialog opened by the click; its colour is set only once it is on
        // screen.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return colors.isShowing();
            }
        });
        onEdt(new Runnable() {
            public void run() {
                colors.setColor(Color.red);
            }
        });
        click(button("Yes, this color"));
        click((AbstractButton) field("c_start"));
        assertEquals("Gif created. :D", closeMessage());

        ImageReader gif = readGif(new File(dir, "anim.gif"));
        assertEquals(3, gif.getNumImages(true));
        BufferedImage first = gif.read(0);
        // Alpha is the top byte of the ARGB int: (5,5) lies in the red half and must be fully
        // transparent, and (30,5) lies in the blue half and must be opaque.
        assertEquals(0, first.getRGB(5, 5) >>> 24);
        assertEquals(255, first.getRGB(30, 5) >>> 24);
        IIOMetadataNode tree = (IIOMetadataNode) gif.getImageMetadata(0).getAsTree("javax_imageio_gif_image_1.0");
        // GIF delays are in hundredths of a second, so 20 fps gives 100 / 20 = 5.
        assertEquals("5", ((IIOMetadataNode) tree.getElementsByTagName("GraphicControlExtension").item(0)).getAttribute("delayTime"));
        byte[] netscape = (byte[]) ((IIOMetadataNode) tree.getElementsByTagName("ApplicationExtension").item(0)).getUserObject();
        // The NETSCAPE2.0 user object is a sub-block id byte followed by a little-endian loop
        // count, so byte 1 is the count's low byte, here 3.
        assertEquals(3, netscape[1] & 0xff);

        // The new folder ends up holding only 2.png, with no 1.png; Start must reject it and write
        // nothing, which leaves one entry.
        File empty = tmp.newFolder("empty");
        new File(dir, "2.png").renameTo(new File(empty, "2.png"));
        choose((AbstractButton) field("c_selfolder"), empty);
        click((AbstractButton) field("c_start"));
        assertTrue(closeMessage().contains("proper capture folder"));
        assertEquals(1, empty.list().length);
    }

    @Test
    public void gifNameRules() throws Exception {
        File dir = tmp.getRoot();
        // With clip.gif and clip1.gif already present, a typed name that clashes is bumped to the
        // next free number, clip2.gif, in both cases.
        new File(dir, "clip.gif").createNewFile();
        new File(dir, "clip1.gif").createNewFile();
        choose((AbstractButton) field("c_selfolder"), dir);
        // Each pair is the typed text and the text expected after focus is lost: blank gets a
        // default name and a bare name gets .gif added.
        String[][] cases = {{"", "herpderp.gif"}, {"movie", "movie.gif"}, {"clip.gif", "clip2.gif"}, {"clip1.gif", "clip2.gif"}};
        for (final String[] names : cases) {
            final JTextField name = field("c_gifname");
            onEdt(new Runnable() {
                public void run() {
                    name.setText(names[0]);
                    // Calls the focus listeners directly instead of moving focus, so the renaming
                    // has run on the event thread before the assert reads the field.
                    for (FocusListener listener : name.getFocusListeners()) {
                        listener.focusLost(new FocusEvent(name, FocusEvent.FOCUS_LOST));
                    }
                }
            });
            assertEquals(names[1], name.getText());
        }
    }

    @Test
    public void cursorReadOutFollowsThePointer() throws Exception {
        // Polls until both read-out labels show the pointer's screen position.
        robot.mouseMove(321, 234);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return GifCreator.curX.getText().equals("321") && GifCreator.curY.getText().equals("234");
            }
        });
    }

    @Test
    public void bracketKeysSetTheCornersAtTheCursor() throws Exception {
        // '[' sets the first corner and ']' the second at the pointer; the A key at (50,60) must
        // change neither.
        pressAt(600, 500, KeyEvent.VK_OPEN_BRACKET);
        pressAt(700, 600, KeyEvent.VK_CLOSE_BRACKET);
        pressAt(50, 60, KeyEvent.VK_A);
        assertEquals(600, GifCreator.sX1.getValue());
        assertEquals(500, GifCreator.sY1.getValue());
        assertEquals(700, GifCreator.sX2.getValue());
        assertEquals(600, GifCreator.sY2.getValue());
    }

    @Test
    public void regionSelectorStoresBothCornersOrdered() throws Exception {
        // The second drag runs from bottom right to top left; both must store (100,150) as the
        // first corner and (400,350) as the second.
        int[][] drags = {{100, 150, 400, 350}, {400, 350, 100, 150}};
        for (int[] drag : drags) {
            click(button("EXPERIMENTAL SCREEN CAPTURE."));
            final Window ghost = field("ghostFrame");
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return ghost.isShowing();
                }
            });
            robot.delay(300);
            robot.mouseMove(drag[0], drag[1]);
            robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
            // A move through the midpoint puts a drag step between the press and the release.
            robot.mouseMove((drag[0] + drag[2]) / 2, (drag[1] + drag[3]) / 2);
            robot.mouseMove(drag[2], drag[3]);
            robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return !ghost.isVisible();
                }
            });
            robot.waitForIdle();
            assertEquals(100, GifCreator.sX1.getValue());
            assertEquals(150, GifCreator.sY1.getValue());
            assertEquals(400, GifCreator.sX2.getValue());
            assertEquals(350, GifCreator.sY2.getValue());
        }
    }

    // Presses a key in the window while the pointer is at (x, y).
    static void pressAt(int x, int y, final int keyCode) throws Exception {
        // The pointer is placed first, and the key is then sent straight to the window on the
        // event thread rather than typed by the Robot.
        robot.mouseMove(x, y);
        onEdt(new Runnable() {
            public void run() {
                window.dispatchEvent(new KeyEvent(window, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, keyCode, KeyEvent.CHAR_UNDEFINED));
            }
        });
    }

    static void capture(final File folder) throws Exception {
        click(GifCreator.startbutton);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // A second frame on disk shows the capture loop has run at least twice.
                return new File(folder, "2.png").exists();
            }
        });
        // Stop while the capture thread sleeps between frames.
        Thread.sleep(50);
        click(GifCreator.stopbutton);
    }

    static ImageReader readGif(File file) throws Exception {
        assertTrue(file.exists());
        // The reader stays open on its stream; getNumImages(true) scans the whole file to count
        // frames.
        ImageInputStream in = ImageIO.createImageInputStream(file);
        ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
        reader.setInput(in);
        return reader;
    }

    static void choose(AbstractButton opener, final File dir) throws Exception {
        click(opener);
        // Selecting and approving stands for the user picking the folder and pressing the approve
        // button.
        final JFileChooser chooser = awaitShowing(JFileChooser.class);
        onEdt(new Runnable() {
            public void run() {
                chooser.setSelectedFile(dir);
                chooser.approveSelection();
            }
        });
    }

    // Waits for the modal message, closes it and gives its text.
    static String closeMessage() throws Exception {
        final JOptionPane pane = awaitShowing(JOptionPane.class);
        onEdt(new Runnable() {
            public void run() {
                pane.setValue(JOptionPane.OK_OPTION);
            }
        });
        return pane.getMessage().toString();
    }

    static <T extends Component> T awaitShowing(final Class<T> type) throws Exception {
        // Carries the match out of the anonymous Callable, which can only read final locals.
        final AtomicReference<T> found = new AtomicReference<T>();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                found.set(showing(type));
                return found.get() != null;
            }
        });
        return found.get();
    }

    static <T extends Component> T showing(Class<T> type) {
        for (Window w : Window.getWindows()) {
            // Hidden windows are skipped, so a dialog closed earlier is not found again.
            T found = w.isShowing() ? find(w, type, null) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Unlike showing, searches every window, hidden ones too, and fails the test if no button has
     * exactly this text.
     */
    static AbstractButton button(String text) {
        for (Window w : Window.getWindows()) {
            AbstractButton found = find(w, AbstractButton.class, text);
            if (found != null) {
                return found;
            }
        }
        throw new AssertionError("no button " + text);
    }

    static <T extends Component> T find(Container parent, Class<T> type, String text) {
        for (Component c : parent.getComponents()) {
            // When text is given, the cast to AbstractButton assumes type is a button class; every
            // other search passes null.
            if (type.isInstance(c) && (text == null || text.equals(((AbstractButton) c).getText()))) {
                return type.cast(c);
            }
            // Children of a JSpinner, such as its editor and arrow buttons, are not searched.
            if (c instanceof Container && !(c instanceof JSpinner)) {
                T found = find((Container) c, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static <T> T field(String name) {
        try {
            java.lang.reflect.Field f = GifCreator.class.getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(window);
        } catch (ReflectiveOperationException ex) {
            throw new AssertionError(ex);
        }
    }

    // Clicks later, so that a modal dialog the click opens doesn't hold up the test.
    static void click(final AbstractButton button) throws Exception {
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                button.doClick();
            }
        });
        // Waits until the event queue has drained, so the queued click has run before this
        // returns.
        robot.waitForIdle();
    }

    static void onEdt(Runnable r) throws Exception {
        EventQueue.invokeAndWait(r);
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls up to 200 times with 50 ms sleeps, about 10 seconds, then checks once more so that
        // a timeout fails the test.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.call());
    }
}
