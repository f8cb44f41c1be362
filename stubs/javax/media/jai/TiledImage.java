package javax.media.jai;

import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.RenderedImage;

/**
 * Stand-in for JAI's TiledImage, which no registry here serves: a copy of the source, held as
 * one tile whatever tile size is asked for.
 */
public class TiledImage extends PlanarImage {

    public TiledImage(RenderedImage source, int tileWidth, int tileHeight) {
        super(copy(source));
    }

    private static BufferedImage copy(RenderedImage source) {
        ColorModel cm = source.getColorModel();
        return new BufferedImage(cm, source.copyData(null), cm.isAlphaPremultiplied(), null);
    }
}
