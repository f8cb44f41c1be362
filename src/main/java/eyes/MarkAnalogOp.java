/*
 * Makes every pixel white except black pixels near few white ones, so the output holds only 0 and
 * 255. The array from AverageOp uses a window half the he by we size. It is read at an offset of a
 * quarter of that size.
 */
package eyes;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;

public class MarkAnalogOp extends GenericFilterOp{

    private int he;
    private int we;

    public MarkAnalogOp(int he, int we){
        this.he = he;
        this.we = we;
    }

     public BufferedImage filter(BufferedImage src, BufferedImage dst) {
        // Integer division already truncates, so Math.floor changes nothing; for he 13, he2 is 6
        // and he4 is 3.
        int he2 = (int) Math.floor(he/2);
        int we2 = (int) Math.floor(we/2);
        int he4 = (int) Math.floor(he/4);
        int we4 = (int) Math.floor(we/4);
        System.out.println("Haciendo MarkAnalog:");
        System.out.println("------------------------------");
        System.out.println("he:"+he+",he2:"+he2);
        System.out.println("we:"+we+",we2:"+we2);
        System.out.println("he:"+he+",he4:"+he4);
        System.out.println("we:"+we+",we4:"+we4);

        int nrows = src.getRaster().getHeight();
        int ncols = src.getRaster().getWidth();
        AverageOp avop = new AverageOp(src,new Rectangle(0,0,ncols,nrows));

        if (dst == null) dst = createCompatibleDestImage(src, null);

        float ma[][] = avop.Average(he2,we2);
        for (int i = 0; i < nrows; i++)
            for (int j = 0; j < ncols; j++) {
                int pixel = src.getRaster().getSample(j, i,0);
                if (pixel == 0 ){
                    // The i>=he4 and j>=we4 tests keep the index non-negative, so zero pixels in
                    // the first he4 rows or we4 columns always stay 0. Example: with he4 3 and we4
                    // 5, pixel (row 10, column 8) reads ma[7][3].
                    if (i>=he4 && j>=we4 && ma[i-he4][j-we4]>0.35)
                        dst.getRaster().setSample(j,i,0,255);
                    else
                        dst.getRaster().setSample(j,i,0,0);
                } else
                    dst.getRaster().setSample(j,i,0,255);
            }

   	return dst;
	}
}
