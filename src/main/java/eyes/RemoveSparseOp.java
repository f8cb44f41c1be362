/*
 * Clears white pixels in sparse areas: each 255 pixel becomes 0 when AverageOp's array is below
 * 0.1. That array uses the full he by we window and is read half a window up and to the left.
 * Non-255 pixels become 0, so the output is only 0 and 255.
 */
package eyes;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;

public class RemoveSparseOp extends GenericFilterOp{

    private int we;
    private int he;

    public RemoveSparseOp (int he, int we){
        this.we = we;
        this.he = he;
    }

     public BufferedImage filter(BufferedImage src, BufferedImage dest) {
        int he2 = (int) Math.floor(he/2);
        int we2 = (int) Math.floor(we/2);

        int nrows = src.getRaster().getHeight();
        int ncols = src.getRaster().getWidth();
        System.out.println("Haciendo RemoveSparse:");
        System.out.println("------------------------------");
        System.out.println("he:"+he+",he2:"+he2);
        System.out.println("we:"+we+",we2:"+we2);

        AverageOp avop = new AverageOp(src,new Rectangle(0,0,ncols,nrows));

        if (dest == null) dest = createCompatibleDestImage(src, null);

        float ma[][] = avop.Average(he,we);
        for (int i = 0; i < nrows; i++)
            for (int j = 0; j < ncols; j++) {
                int pixel = src.getRaster().getSample(j, i,0);
                if (pixel == 255 ){
                    // White pixels in the first he2 rows or we2 columns are kept without a check.
                    // With he 12 and we 20, pixel (row 10, column 15) reads ma[4][5].
                    if (i>=he2 && j>=we2 && ma[i-he2][j-we2]<0.1)
                        dest.getRaster().setSample(j,i,0,0);
                    else
                        dest.getRaster().setSample(j,i,0,255);
                } else
                    dest.getRaster().setSample(j,i,0,0);
            }

   	return dest;
	}
}
