package javax.media.jai;

import java.awt.image.BufferedImage;
import java.util.Hashtable;

/**
 * Stand-in for JAI's RenderedOp, which no registry here serves: the result of JAI.create, with
 * the properties the operation set.
 */
public class RenderedOp extends PlanarImage {

    private Hashtable properties;

    RenderedOp(BufferedImage image, Hashtable properties) {
        super(image);
        this.properties = properties;
    }

    public Object getProperty(String name) {
        return properties.get(name);
    }
}
