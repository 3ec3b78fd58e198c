/*
 * Stand-in for JNativeHook 1.0's NativeKeyEvent: a key that reached this
 * program's own windows, with its AWT key code ('[' is 91, ']' is 93).
 */
package org.jnativehook.keyboard;

public class NativeKeyEvent {

    private final int keyCode;

    public NativeKeyEvent(int keyCode) {
        this.keyCode = keyCode;
    }

    public int getKeyCode() {
        return keyCode;
    }
}
