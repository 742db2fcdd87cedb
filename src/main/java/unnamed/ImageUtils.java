/*
 * Image helpers that tolerate missing resources: a failed load returns null, drawing null does
 * nothing, and size queries on null return 1.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImageUtils {

    public static Image loadImage(String path) {
        try {
            Image img = Image.createImage(path);
            return img;
        } catch (IOException e) {
            return null;
        }
    }

    public static void drawImage(Graphics g, Image img, int x, int y, int anchor) {
        if (img != null) {
            g.drawImage(img, x, y, anchor);
        }
    }

    public static int getWidth(Image img) {
        if (img == null) {
            return 1;
        }
        return img.getWidth();
    }

    public static int getHeight(Image img) {
        if (img == null) {
            return 1;
        }
        return img.getHeight();
    }

    private ImageUtils() {}
}
