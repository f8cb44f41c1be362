package javax.media.jai;

import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.WritableRaster;
import java.awt.image.renderable.ParameterBlock;
import java.io.File;
import java.io.IOException;
import java.util.Hashtable;

import javax.imageio.ImageIO;

/**
 * Stand-in for JAI, which no registry here serves. It does the three operations this program
 * asks for: "fileload" reads a file through ImageIO (PGM through jai-imageio-core), "histogram"
 * counts band 0 of the source, and "lookup" maps band 0 of the source through a table.
 */
public class JAI {

    /**
     * "fileload": param is the path of the file to read.
     */
    public static RenderedOp create(String opName, Object param) {
        if (!"fileload".equals(opName)) {
            throw new IllegalArgumentException("Unknown operation: " + opName);
        }
        BufferedImage image = null;
        try {
            image = ImageIO.read(new File((String) param));
        } catch (IOException e) {
            throw new IllegalArgumentException("Cannot read " + param, e);
        }
        if (image == null) {
            throw new IllegalArgumentException("No reader for " + param);
        }
        return new RenderedOp(image, new Hashtable());
    }

    /**
     * "histogram": parameters are the region of interest (only null, the whole image), the x
     * period and the y period; the result is the source with a "histogram" property of 256 bins
     * over 0..256. "lookup": the parameter is a LookupTableJAI; the result is a copy of the
     * source with band 0 mapped.
     */
    public static RenderedOp create(String opName, ParameterBlock args, RenderingHints hints) {
        BufferedImage src = ((PlanarImage) args.getSource(0)).getAsBufferedImage();
        WritableRaster raster = src.getRaster();
        Hashtable properties = new Hashtable();

        if ("histogram".equals(opName)) {
            Histogram histogram = new Histogram(new int[] { 256 }, new double[] { 0.0 },
                    new double[] { 256.0 });
            for (int y = 0; y < src.getHeight(); y += args.getIntParameter(2))
                for (int x = 0; x < src.getWidth(); x += args.getIntParameter(1))
                    histogram.count(0, raster.getSample(x, y, 0));
            properties.put("histogram", histogram);
            return new RenderedOp(src, properties);
        }
        if ("lookup".equals(opName)) {
            LookupTableJAI table = (LookupTableJAI) args.getObjectParameter(0);
            BufferedImage dest = new TiledImage(src, src.getWidth(), src.getHeight())
                    .getAsBufferedImage();
            for (int y = 0; y < src.getHeight(); y++)
                for (int x = 0; x < src.getWidth(); x++)
                    dest.getRaster().setSample(x, y, 0, table.lookup(raster.getSample(x, y, 0)));
            return new RenderedOp(dest, properties);
        }
        throw new IllegalArgumentException("Unknown operation: " + opName);
    }
}
