package org.ralritia.gifcreator;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JPanel;

public class GhostPanel extends JPanel {

    @Override
    public void paint(Graphics g) {
        super.paint(g);

        // Lets make invisible!
        g.clearRect(0, 0, GifCreator.rectangle.width, GifCreator.rectangle.height);

        // Point 2 is a size, not a corner: the box spans point 1 to point 1 plus point 2.
        g.setColor(Color.red);
        // Draw at x,y point 1, using point 2 as width and height.
        g.drawRect(GifCreator.getXY1().x, GifCreator.getXY1().y, GifCreator.getXY2().x, GifCreator.getXY2().y);
    }

}
