package javax.media.jai;

import java.awt.image.BufferedImage;

/**
 * Stand-in for JAI's PlanarImage, which no registry here serves: an image held in memory.
 */
public class PlanarImage {

    private BufferedImage image;

    PlanarImage(BufferedImage image) {
        this.image = image;
    }

    public BufferedImage getAsBufferedImage() {
        return image;
    }

    public int getWidth() {
        return image.getWidth();
    }

    public int getHeight() {
        return image.getHeight();
    }
}
