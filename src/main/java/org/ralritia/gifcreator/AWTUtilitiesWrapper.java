package org.ralritia.gifcreator;

import java.awt.GraphicsDevice;
import java.awt.Window;

public class AWTUtilitiesWrapper {

    // Leaves the window opaque where its screen can't show translucent windows.
    public static void setWindowOpacity(Window window, float opacity) {
        GraphicsDevice device = window.getGraphicsConfiguration().getDevice();
        if (device.isWindowTranslucencySupported(GraphicsDevice.WindowTranslucency.TRANSLUCENT)) {
            window.setOpacity(opacity);
        }
    }
}
