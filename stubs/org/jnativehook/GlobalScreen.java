/*
 * Stand-in for JNativeHook 1.0's GlobalScreen, the global keyboard hook.
 * It is no system-wide hook: it hears only the key presses and releases that
 * reach this program's own windows, through an AWTEventListener on the
 * default Toolkit, and hands them to the listeners as NativeKeyEvents.
 */
package org.jnativehook;

import java.awt.AWTEvent;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.KeyEvent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jnativehook.keyboard.NativeKeyEvent;
import org.jnativehook.keyboard.NativeKeyListener;

public class GlobalScreen {

    private static final GlobalScreen instance = new GlobalScreen();

    private final List<NativeKeyListener> listeners = new CopyOnWriteArrayList<NativeKeyListener>();

    private GlobalScreen() {
        Toolkit.getDefaultToolkit().addAWTEventListener(new AWTEventListener() {
            public void eventDispatched(AWTEvent event) {
                KeyEvent evt = (KeyEvent) event;
                for (NativeKeyListener listener : listeners) {
                    if (evt.getID() == KeyEvent.KEY_PRESSED) {
                        listener.keyPressed(new NativeKeyEvent(evt.getKeyCode()));
                    } else if (evt.getID() == KeyEvent.KEY_RELEASED) {
                        listener.keyReleased(new NativeKeyEvent(evt.getKeyCode()));
                    }
                }
            }
        }, AWTEvent.KEY_EVENT_MASK);
    }

    public static GlobalScreen getInstance() {
        return instance;
    }

    public void addNativeKeyListener(NativeKeyListener listener) {
        listeners.add(listener);
    }

    public void removeNativeKeyListener(NativeKeyListener listener) {
        listeners.remove(listener);
    }
}
