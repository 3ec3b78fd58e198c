/*
 * Saves captures of the GifCreator selection rectangle as numbered PNG files on a background
 * thread until told to stop, and also offers static full-screen capture helpers. begin starts the
 * thread. run pauses the mouse coordinate display, creates a fresh captureN folder and saves
 * 1.png, 2.png and so on at a rate set by GifCreator._TIMEOUT. end clears dorun so the loop
 * returns after its current frame, and it restarts the coordinate display. The filled folder is
 * stored in GifCreator.picdir, in the layout that GifFactory.verifyList checks for.
 */
package org.ralritia.gifcreator;

import java.awt.AWTException;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

class Pict implements Runnable
{


    Thread t;
    boolean     running;
    /**
     * The capture thread reads this flag while end writes it from another thread, hence volatile.
     */
    volatile boolean dorun = true;
    
    public Pict()
    {
        t = new Thread( this );
        running = false;
    }

    /**
     * The thread is made in the constructor and Thread.start may be called only once, so each
     * instance is begun once.
     */
    public void begin()
    {
        t.start();
        running = true;
    }

    public static void takeScreenshot(File saveLocation)
    {
        try
        {
            // If the Robot cannot be made, the error is printed and the capture goes on with
            // whatever GifCreator.robot already held.
            GifCreator.robot = new Robot();
        }
        catch (AWTException ex)
        {
            ex.printStackTrace();
        }
        BufferedImage image = GifCreator.robot.createScreenCapture(new Rectangle(GifCreator.screenSize));
        try
        {
            ImageIO.write(image, "png", saveLocation);
        }
        catch (IOException ex)
        {
            Logger.getLogger(Pict.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public static BufferedImage takeBufferedScreenshot()
    {
        try
        {
            GifCreator.robot = new Robot();
        }
        catch (AWTException ex)
        {
            ex.printStackTrace();
        }
        GifCreator.log(GifCreator.robot.createScreenCapture(new Rectangle(GifCreator.screenSize)).getType());
        // Takes a second capture, because the one above is used only to log its image type.
        return GifCreator.robot.createScreenCapture(new Rectangle(GifCreator.screenSize));
    }

    @Override
    public void run()
    {
        System.out.println("Started...");
        
        GifCreator.mouse.stop();
        
        try
        {
            GifCreator.robot = new Robot();
        }
        catch (AWTException ex)
        {
            ex.printStackTrace();
        }
        int folnum = 1;
        File picfolder = new File(GifCreator.picsavedir + GifCreator.fs + "capture" + folnum);

        boolean folyes = true;

        // Find the first unused capture folder number
        while (folyes)
        {
            // Tries capture1, capture2 and so on, and creates the first that does not exist: with
            // capture1 and capture2 present, it makes capture3.
            if (picfolder.exists())
            {
                System.out.println("Cap folder exists, moving on");
                folnum = folnum + 1;
                picfolder = new File(GifCreator.picsavedir + GifCreator.fs + "capture" + folnum);
            }
            else
            {
                System.out.println("Creating cap folder capture" + folnum);
                picfolder.mkdirs();
                folyes = false;
            }
            GifCreator.picdir = picfolder;
        }
        // Set indeterminate mode for pb
        GifCreator.jProgressBar1.setIndeterminate(true);
        GifCreator.jProgressBar1.setStringPainted(true);
        int frameNum = 1;
        while (true)
        {
            BufferedImage image = GifCreator.robot.createScreenCapture(GifCreator.rectangle);
            // Save the frame
            GifCreator.file = new File(picfolder + GifCreator.fs + frameNum + ".png");
            try
            {
                ImageIO.write(image, "png", GifCreator.file);
            }
            catch (IOException ex)
            {
                ex.printStackTrace();
            }
            GifCreator.jProgressBar1.setString(Integer.toString(frameNum));
            // Checks timeout setting to wait for smooth capture
            try
            {
                // _TIMEOUT must be positive and acts as frames per second: 10 gives a 100 ms
                // pause, not counting capture time, and any value above 1000 gives no pause
                // because of integer division.
                Thread.sleep(1000 / GifCreator._TIMEOUT);
            }
            catch (InterruptedException ex)
            {
                ex.printStackTrace();
            }
            // If boolean var is false, we've signaled to stop taking pics
            if (dorun == false)
            {
                // Stop moving bar
                GifCreator.jProgressBar1.setIndeterminate(false);
                GifCreator.jProgressBar1.setStringPainted(false);
                // The stop flag is checked only after a frame is saved and the pause ends, so at
                // least one frame is always written, and stopping can lag by up to one pause.
                return;
            }
            frameNum = frameNum + 1;
        }
        
    }

    public void end()
    {
        dorun = false;
        t = null;
        running = false;
        
        GifCreator.mouse.start();
    }
}
