/*
 * Erases connected components chosen by a subclass. filter labels the source with
 * ConnectedPixelsOp and asks isRemovable about each component's bounding rectangle. It then has
 * ConnectedPixelsOp remove every qualifying label from the destination in one call.
 */
package eyes;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

public abstract class RemoveRectangleOp extends GenericFilterOp {

    public BufferedImage filter(BufferedImage src, BufferedImage dest) {
        if (dest == null) {
            dest = createCompatibleDestImage(src, null);
        }

        ConnectedPixelsOp cp = new ConnectedPixelsOp(src);

        Vector listRemove = new Vector();
        Map rects = cp.getConnectedComponents();

        Iterator it = rects.keySet().iterator();
        while(it.hasNext()) {
        	Integer i = (Integer) it.next();
        	Rectangle r = (Rectangle) rects.get(i);
            if (isRemovable(r)) {
            	listRemove.add(i);           
            }
        }
        cp.removeConnectedComponent(listRemove, dest);
        System.out.println("num rects: "+rects.size());
        System.out.println("eliminados: "+listRemove.size());
        return dest;
    }

    /**
     * Receives one component's bounding rectangle; returning true erases that component.
     */
    public abstract boolean isRemovable(Rectangle r);
}
