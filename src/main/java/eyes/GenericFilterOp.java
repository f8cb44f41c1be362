package eyes;

import java.awt.RenderingHints;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ColorModel;

/**
 * This is the base of the image filters of the
 * transform sequence
 *
 * <b>Theory of Operation</b><br>
 * <br> Each filter writes its own filter method. By default the
 * destination image has the source's size, in the source's colour
 * model, and every point keeps its place.
 *
 */

public abstract class GenericFilterOp implements BufferedImageOp {

    private RenderingHints hints;

    public GenericFilterOp() {
        this(null);
    }

    public GenericFilterOp(RenderingHints hints) {
        this.hints = hints;
    }

    public Rectangle2D getBounds2D(BufferedImage src) {
        return src.getRaster().getBounds();
    }

    /**
     * An image of src's size in destCM, or in src's colour model when destCM is null.
     */
    public BufferedImage createCompatibleDestImage(BufferedImage src, ColorModel destCM) {
        if (destCM == null) {
            destCM = src.getColorModel();
        }
        return new BufferedImage(destCM,
                destCM.createCompatibleWritableRaster(src.getWidth(), src.getHeight()),
                destCM.isAlphaPremultiplied(), null);
    }

    public Point2D getPoint2D(Point2D srcPt, Point2D dstPt) {
        if (dstPt == null) {
            dstPt = new Point2D.Float();
        }
        dstPt.setLocation(srcPt);
        return dstPt;
    }

    public RenderingHints getRenderingHints() {
        return hints;
    }
}
