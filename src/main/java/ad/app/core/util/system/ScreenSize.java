/*
 * Wraps IntPair so a screen size reads as width and height: getWidth returns first, and getHeight
 * returns second.
 */
package ad.app.core.util.system;

import app.display.cutout.util.IntPair;

// Screen width and height in pixels.
public class ScreenSize extends IntPair {

    public ScreenSize(int width, int height) {
        super(width, height);
    }

    public int getWidth() {
        return first;
    }

    public int getHeight() {
        return second;
    }
}
