/*
 * Builds an animated GIF from a folder of numbered PNG screenshots, using the encoder it inherits.
 * getList must succeed first: it checks that the folder holds 1.png, records the folder, collects
 * its .png names and sets gotlist. makeGif then runs the frame loop on its own thread. That loop
 * pauses the mouse coordinate display and drives the shared progress bar. When it is done, it
 * re-enables the GifCreator controls and restarts the display.
 */
package org.ralritia.gifcreator;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.JOptionPane;

import com.madgag.gif.fmsware.AnimatedGifEncoder;

public class GifFactory extends AnimatedGifEncoder implements Runnable {

    List<String> piclist;
    ArrayList<String> realpiclist;
    /**
     * Number of the next frame to read, since frames are named 1.png, 2.png and so on.
     */
    int picnum = 1;

    File picdir;
    Thread t;
    boolean gotlist = false;

    public boolean getList(File dir) {
        if (verifyList(dir) == false) {
            GifCreator.log("That's not a proper capture folder...");
            return false;
        } else {
            GifCreator.log("Ok, we're good.");
        }
        picdir = dir;
        // Filter only for pngs, jic we got something weird in the folder.
        realpiclist = new ArrayList<String>();
        // Only the size of this list is used later, because frames are read by number and not by
        // these names.
        for (String string : picdir.list()) {
            if (string.endsWith(".png")) {
                realpiclist.add(string);
            }
        }
        gotlist = true;
        return true;
    }

    public boolean verifyList(File dir) {
        GifCreator.log("Checking folder...");
        File[] files = dir.listFiles();
        // Is it a dir?
        if (files == null) {
            return false;
        }
        List<File> maybepiclist = Arrays.asList(files);
        GifCreator.log(maybepiclist);
        // Does it contain an image number 1
        return maybepiclist.contains(new File(dir.getPath() + GifCreator.fs + "1.png"));
    }

    public void makeGif() {
        t = new Thread(this, "Gif creator");

        t.start();
    }

    @Override
    public void run() {
        if (gotlist == false) {
            return;
        }

        GifCreator.jProgressBar1.setMinimum(0);
        // One extra step lets the bar fill on the last frame: with 10 PNGs the maximum is 11, and
        // frame 10 sets the value to 11.
        GifCreator.jProgressBar1.setMaximum(1 + realpiclist.size());

        // Stop the coord display.
        GifCreator.mouse.stop();

        while (picnum <= realpiclist.size()) {
            try {
                BufferedImage frame = ImageIO.read(new File(picdir + GifCreator.fs + picnum + ".png"));
                addFrame(frame);
                System.out.println("Added frame " + picnum);
                GifCreator.jProgressBar1.setValue(1 + picnum);
            } catch (IOException ex) {
                // A frame that cannot be read is logged and left out, but picnum still advances,
                // so the loop still ends.
                Logger.getLogger(GifCreator.class.getName()).log(Level.SEVERE, null, ex);
            }
            picnum++;
        }
        // Completes the encoder's output after the last frame has been added.
        finish();
        GifCreator.jProgressBar1.setValue(0);

        GifCreator.startbutton.setEnabled(true);
        GifCreator.stopbutton.setEnabled(true);
        // Enable screencap tab.
        GifCreator.jTabbedPane1.setEnabled(true);
        JOptionPane.showMessageDialog(GifCreator.jTabbedPane1, "Gif created. :D", "", JOptionPane.INFORMATION_MESSAGE);

        // restart mouse coord update when we're done
        GifCreator.mouse.start();

    }

}
