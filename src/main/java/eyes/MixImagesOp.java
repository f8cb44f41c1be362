/*
 * Overlays one image onto another: wherever the image passed to filter is 255 the output is 255,
 * and elsewhere it copies band 0 of the constructor's image.
 */
package eyes;

import java.awt.image.BufferedImage;

public class MixImagesOp extends GenericFilterOp{

    private BufferedImage imgsrc;

    public MixImagesOp(BufferedImage imgsrc){
        this.imgsrc = imgsrc;
    }

     public BufferedImage filter(BufferedImage imgsrc2, BufferedImage dest) {
        if (dest == null)
            dest = new BufferedImage(imgsrc.getWidth(),imgsrc.getHeight(),BufferedImage.TYPE_BYTE_GRAY);

        // Size comes from the constructor image, so the filter argument must be at least as large
        // in both directions.
        int nrows = imgsrc.getRaster().getHeight();
        int ncols = imgsrc.getRaster().getWidth();

        for (int i = 0; i < nrows; i++)
            for (int j = 0; j < ncols; j++) {
                int pixel1 = imgsrc.getRaster().getSample(j, i,0);
                int pixel2 = imgsrc2.getRaster().getSample(j,i,0);
                if (pixel2==255) dest.getRaster().setSample(j,i,0,255);
                else dest.getRaster().setSample(j,i,0,pixel1);
            }

   	return dest;
	}
}
