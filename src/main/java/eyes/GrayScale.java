package eyes;

import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;

/**
 * Turns an image, colour or gray, into a one-band 8-bit
 * gray image of the same size, so that the later steps
 * can read band 0 as 0..255.
 */
public class GrayScale extends GenericFilterOp {

    /**
     * Gray images keep their level, scaled to 8 bits; any other image gives its luminance.
     */
    public BufferedImage filter(BufferedImage src, BufferedImage dest) {
        if (dest == null) {
            dest = new BufferedImage(src.getWidth(), src.getHeight(), BufferedImage.TYPE_BYTE_GRAY);
        }
        ColorModel cm = src.getColorModel();
        boolean gray = cm.getColorSpace().getType() == ColorSpace.TYPE_GRAY;
        int max = (1 << cm.getComponentSize(0)) - 1;

        for (int i = 0; i < src.getHeight(); i++)
            for (int j = 0; j < src.getWidth(); j++) {
                int value;
                if (gray) {
                    value = src.getRaster().getSample(j, i, 0) * 255 / max;
                } else {
                    int rgb = src.getRGB(j, i);
                    value = (int) (0.299 * ((rgb >> 16) & 0xff) + 0.587 * ((rgb >> 8) & 0xff)
                            + 0.114 * (rgb & 0xff) + 0.5);
                }
                dest.getRaster().setSample(j, i, 0, value);
            }

        return dest;
    }
}
