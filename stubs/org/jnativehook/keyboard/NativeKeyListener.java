/*
 * Stand-in for JNativeHook 1.0's NativeKeyListener: with the GlobalScreen
 * stand-in it hears only the keys that reach this program's own windows.
 */
package org.jnativehook.keyboard;

import java.util.EventListener;

public interface NativeKeyListener extends EventListener {

    public void keyPressed(NativeKeyEvent nke);

    public void keyReleased(NativeKeyEvent nke);
}
