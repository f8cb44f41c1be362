package eyes;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;

/**
 * Marks a pixel white (255) when it is darker than 90% of the mean of at least 6 of the 8 blocks
 * around it, and black (0) otherwise.
 */
public class EightNeighOp extends GenericFilterOp {

   
    private int we,he;

    public EightNeighOp(int he,int we) {
	super(null);
	this.we=we;
	this.he=he;
    }
    

    public BufferedImage filter(BufferedImage src, BufferedImage dest) {
	int i,j;
	AverageOp avop;
	int halfHe,halfWe;
	int nrows,ncols;

	// Integer division already rounds down, so he=20 gives 10.
	halfHe=(int) Math.floor(he/2);
	halfWe=(int) Math.floor(we/2);

	// Each pixel is compared against the averages of its 8
	// neighbouring blocks. This sum uses the block, column and
	// row averages, prunning the expensive column sum
	
	nrows=src.getRaster().getHeight();
	ncols=src.getRaster().getWidth();

	avop=new AverageOp(src,new Rectangle(0,0,ncols,nrows));

	if (dest==null) dest=createCompatibleDestImage(src,null);

	//TODO: Vigilar Arrays Out of Bounds Exceptions
	float [][] avgBlock=avop.Average(halfHe,halfWe);
	float [][] avgColumn=avop.Average(halfHe,1);
	float [][] avgRow=avop.Average(1,halfWe);

	// The last row and column are never written.
	for (i=0;i<nrows-1;++i) {
	    for (j=0;j<ncols-1;++j) {
		int numsatif=0;
		float pixel=src.getRaster().getSample(j,i,0)/255.0f;
                                                        	
		// note +-halfHe -halfWe

		if (i>=halfHe && j>=halfWe && pixel<0.90*avgBlock[i-halfHe][j-halfWe]) numsatif++; 
		if (i>=halfHe && pixel<0.90 * avgColumn[i-halfHe][j]) numsatif++;
		if (i>=halfHe && pixel<0.90 * avgBlock[i-halfHe][j+1]) numsatif++;
		if (j>=halfWe && pixel<0.90 * avgRow[i][j-halfWe]) numsatif++;
		if (pixel<0.90 * avgRow[i][j+1]) numsatif++;
		if (j>=halfWe && pixel<0.90 * avgBlock[i+1][j-halfWe]) numsatif++;
		if (pixel<0.90 * avgColumn[i+1][j]) numsatif++; 
		if (pixel<0.90 * avgBlock[i+1][j+1]) numsatif++;


		// Six of the eight neighbour tests must hold.
		if (numsatif>=6)   //TODO: Ver si se pueden ajustar estos parametros
		    dest.getRaster().setSample(j,i,0,255);
		else
		    dest.getRaster().setSample(j,i,0,0);
                                                        			 
	    } 
	}
	    
	return dest;
    }
}
