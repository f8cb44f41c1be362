/*
 * Pairs connected components whose centers could be two eyes, then erases every component whose
 * center is not an end of some pair and marks the pair ends in gray. filter labels components
 * through ConnectedPixelsOp and hands their rectangles to makeArrayCandidates. It then passes the
 * same ConnectedPixelsOp to deleteNotPairs, so the labels removed come from that same labelling.
 * The pairs stay in pairsCandidates for getEyesPairs.
 */
package eyes;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

public class PairOfEyesOp extends GenericFilterOp {

    private int he;
    private int we;
    /**
     * Holds EyesPair objects; filter appends to it and nothing in this class clears it, so a
     * second filter call on one instance adds to the first call's pairs.
     */
    private Vector pairsCandidates;
    
    public PairOfEyesOp(int he, int we) {
        this.he = he;
        this.we = we;
        this.pairsCandidates = new Vector();
    }

    public Vector getEyesPairs(){
    	return pairsCandidates;
    }

    public BufferedImage filter(BufferedImage src, BufferedImage dest) {
        if (dest == null) {
            dest = createCompatibleDestImage(src, null);
        }

        ConnectedPixelsOp cp = new ConnectedPixelsOp(src);
        cp.getConnectedComponents();
        Object[] rects = cp.getRectangles().toArray();
        makeArrayCandidates(rects);
        deleteNotPairs(dest,cp);

        return dest;
    }

    /**
     * deleteNotPairs: Elimina aquellos rectangulos que no formen parte de ningun par candidato a ojos.
     * @param dest (in) Imagen destino.
     * @param cp (in) Objeto Connected Pixels con componenentes conexos ya extraidos
     */
    private void deleteNotPairs(BufferedImage dest, ConnectedPixelsOp cp){
    	boolean remove = true;
        Vector listRemove = new Vector();
        Map rects = cp.getMapRectangles();

        Iterator it = rects.keySet().iterator();
        while(it.hasNext()) {
        	Integer et = (Integer) it.next();
        	Rectangle r = (Rectangle) rects.get(et);
        	// The center is truncated to int exactly as in makeArrayCandidates, which lets
        	// Point.equals match a component to a pair end.
        	Point act = new Point((int)r.getCenterX(),(int)r.getCenterY());
        	remove=true;
        	for (Iterator pairIterator = pairsCandidates.iterator(); pairIterator.hasNext();) {
            	EyesPair pair = (EyesPair) pairIterator.next();
            	if (pair.left.equals(act) || pair.right.equals(act)) {
            		remove = false;
            		break;
            	}
        	}
        	if (remove) listRemove.add(et);
        }
        cp.removeConnectedComponent(listRemove, dest);

        Graphics2D g2=dest.createGraphics();
    	g2.setColor(Color.gray);
        
        for (Iterator pairIterator = pairsCandidates.iterator(); pairIterator.hasNext();) {
        	EyesPair pair = (EyesPair) pairIterator.next();
        	Point a=pair.left;
        	Point b=pair.right;
		    System.out.println(a.x+" "+a.y+", "+b.x+" "+b.y);
		    // Marks each pair end with a small gray oval drawn after the removal above.
		    g2.drawOval(a.x,a.y, 1, 1);
		    g2.drawOval(b.x,b.y, 1, 1);
		}
    }

    private void makeArrayCandidates(Object[] rects) {
        // Each unordered pair i<j is tested once; with fewer than two rectangles nothing is added.
        for (int i = 0; i < rects.length - 1; i++) {
            int xi = (int) ((Rectangle) rects[i]).getCenterX();
            int yi = (int) ((Rectangle) rects[i]).getCenterY();
            Point a = new Point(xi, yi);
            for (int j = i + 1; j < rects.length; j++) {
                int xj = (int) ((Rectangle) rects[j]).getCenterX();
                int yj = (int) ((Rectangle) rects[j]).getCenterY();
                Point b = new Point(xj, yj);
                float dist = (float) Math.sqrt((Math.pow(xi - xj, 2.0) + Math.pow(yi - yj, 2.0)));
                int inclination = Math.abs(yi - yj);
                // Keeps pairs whose center distance is strictly between 1.2 and 2.5 times we and
                // whose vertical offset is under he/2, an integer division. Example: we 10 and he
                // 9 allow distances from just over 12 to just under 25 and a vertical offset of at
                // most 3.
                if (dist < 2.5 * (float) we && dist > 1.2 * (float) we && inclination < (he / 2)) {
                    EyesPair pair = new EyesPair(a, b);
                    pairsCandidates.add(pair);                    
                }
            }
        }
    }
}
