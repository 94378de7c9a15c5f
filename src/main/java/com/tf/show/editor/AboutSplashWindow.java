package com.tf.show.editor;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JWindow;

import com.tf.common.awt.ScreenUtil;
import com.tf.show.common.CommonFonts;

/**
 * Splash window that displays the about image centered on the screen.
 */
public class AboutSplashWindow
    extends JWindow {

    /**
     * Shared by every instance. They stay 0 if the image never loads, which gives the window no
     * size, and otherwise keep the last loaded size.
     */
    private static int imageWidth = 0;
    private static int imageHeight = 0;

    /**
     * Constructor
     */
    public AboutSplashWindow() {
        setBackground(Color.lightGray);
        setCursor(new Cursor(Cursor.WAIT_CURSOR));

        // The same resource is looked up again in paint, so every repaint depends on this lookup
        // succeeding.
        if (CommonFonts.loadImage("com/tf/show/images/about_show.jpg", this)  != null){
            // loads the image for the splash window

            Image image = CommonFonts.loadImage("com/tf/show/images/about_show.jpg", this);

            imageWidth = image.getWidth(this);
            imageHeight = image.getHeight(this);
        }

        // gets the dimensions of the screen.
        Dimension screenSize = ScreenUtil.getScreenSize();

        // positions the splash window in the middle of the screen.
        setBounds(screenSize.width / 2 - imageWidth / 2, screenSize.height / 2 -
            imageHeight / 2, imageWidth, imageHeight);

        // make the window visible. 
        setVisible(true);
    }     


    /**
     * Draws the splash image.
     */
    public void paint(Graphics g) {
        super.paint(g);

        if (CommonFonts.loadImage("com/tf/show/images/about_show.jpg", this)  != null){
            g.drawImage(
                    CommonFonts.loadImage("com/tf/show/images/about_show.jpg", this),
                            0, 0, this);
        }
    }

    public void update(Graphics g) {
        paint(g);
    }
}
