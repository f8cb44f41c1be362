/*
 * Marks pixel differences between the constructor image and the filtered image, using band 0 of
 * each. Where the stored image is 0 and src is 255, the output is blue. The reverse is yellow. Any
 * other pixel is copied as grey from the stored image, giving an RGB overlay of the changes.
 */
package eyes;

import java.awt.image.BufferedImage;

public class GetDifferencesOp extends GenericFilterOp {

    private BufferedImage imgsrc;
    
    /**
     Constructor for a filter that displays the
     differences between the passed argument and itself
     
     */
    
    
    public GetDifferencesOp(BufferedImage imgsrc) {
	this.imgsrc=imgsrc;
    }
    
    public BufferedImage filter(BufferedImage src,BufferedImage dest) {
	int i,j;
	
	// The default destination takes the stored image's size; src is read at the same coordinates.
	if (dest==null) dest=new BufferedImage(imgsrc.getWidth(),imgsrc.getHeight(),BufferedImage.TYPE_INT_RGB);
	
	int nrows=imgsrc.getRaster().getHeight();
	int ncols=imgsrc.getRaster().getWidth();
	
	for (i=0;i<nrows-1;++i) {
	    for (j=0;j<ncols-1;++j) {
		int pixel1=imgsrc.getRaster().getSample(j,i,0);
		int pixel2=src.getRaster().getSample(j,i,0);
		
		
		if (pixel1==0 && pixel2==255) {
		    dest.getRaster().setSample(j,i,0,0);
		    dest.getRaster().setSample(j,i,1,0);
		    // Band 2 is blue in TYPE_INT_RGB.
		    dest.getRaster().setSample(j,i,2,255);
		} else 	if (pixel1==255 && pixel2==0) {
		    dest.getRaster().setSample(j,i,0,255);
		    dest.getRaster().setSample(j,i,1,255);
		    dest.getRaster().setSample(j,i,2,0);
		} else {
		    dest.getRaster().setSample(j,i,0,pixel1);
		    dest.getRaster().setSample(j,i,1,pixel1);
		    dest.getRaster().setSample(j,i,2,pixel1);
		}
		
		}
		
	    }
	
	return dest;
    }
}
