/*
 * Polls the pointer position every 50 ms on a background thread and shows its x and y in
 * GifCreator's labels until stopped.
 */
package org.ralritia.gifcreator;

import java.awt.MouseInfo;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Mousey implements Runnable {
    private volatile Thread t;
    volatile boolean dorun = false;
    
    public Mousey(){
        t = new Thread(this);
        
    }

    public void start() {
        // A Thread can be started only once, so a new one is made unless the current one is still
        // unstarted.
        if (t == null || t.getState() != Thread.State.NEW) {
            t = new Thread(this);
        }
        dorun = true;
        t.start();
    }
    
    public void stop(){
        dorun = false;
        // By setting the thread to null, isRunning will  work.
        t = null;
    }
    
    public boolean isRunning(){
        return t != null;
    }

    @Override
    public void run() {
        // The identity check ends an old thread after a stop and a later start, because t then
        // points to the newer thread.
        while (dorun && t == Thread.currentThread()) {
            try {
                // If reading the pointer throws a NullPointerException, that update is skipped and
                // polling goes on.
                GifCreator.curX.setText("" + MouseInfo.getPointerInfo().getLocation().x);
                GifCreator.curY.setText("" + MouseInfo.getPointerInfo().getLocation().y);
            } catch (NullPointerException e) {
                
            }

            try {
                //Let the thread sleep for a while.
                Thread.sleep(50);
            } catch (InterruptedException ex) {
                Logger.getLogger(Mousey.class.getName()).log(Level.SEVERE, null, ex);
            }

        }

    }

}
