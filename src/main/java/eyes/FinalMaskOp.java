/*
 * Builds a normalised face crop from an EyesPair. filter rotates and scales the source so the eyes
 * land on fixed points of a 30x30 window, copies that window out, equalizes its histogram and
 * blacks out every pixel outside a fixed face outline. getAffineTransform is the one geometric
 * mapping shared by the crop and by getPoint2D, so both agree on where a source point ends up.
 * MASK is built once from run-length rows when the class loads.
 */
package eyes;

import java.awt.Point;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.renderable.ParameterBlock;

import javax.media.jai.Histogram;
import javax.media.jai.JAI;
import javax.media.jai.LookupTableJAI;
import javax.media.jai.PlanarImage;
import javax.media.jai.RenderedOp;
import javax.media.jai.TiledImage;

/**
 * This is a GenericFilterOp which given an EyesPair,
 * applies a bitmap and a transform to leave
 * the face on the correct size and scale
 *
 *
 */


public class FinalMaskOp extends GenericFilterOp {

    private EyesPair pair;

    /**
     * Target eye positions inside the crop; their x gap of 14 pixels sets the scale factor.
     */
    private static final Point NORMALIZED_LEFT_EYE = new Point(8, 6);
    private static final Point NORMALIZED_RIGHT_EYE = new Point(22, 6);

    private static final int MASK_SIZE = 30;

    /**
     * True marks pixels kept by applyMask; false pixels are zeroed.
     */
    private static final boolean[][] MASK = initMask();

    private static boolean[][] initMask() {
        int [][] mask = {
        { MASK_SIZE },
        { 5, 21, 4 },
        { 4, 24, 2 },
        { 3, 25, 2 },
        { 3, 25, 2 },
        { 2, 27, 1 },
        { 2, 27, 1 },
        { 1, 28, 1 },
        { 1, 28, 1 },
        { 1, 28, 1 },
        { 1, 28, 1 },
        { 2, 27, 1 },
        { 2, 27, 1 },
        { 2, 26, 2 },
        { 2, 26, 2 },
        { 2, 26, 2 },
        { 2, 25, 3 },
        { 3, 24, 3 },
        { 3, 24, 3 },
        { 4, 22, 4 },
        { 4, 20, 6 },
        { 5, 19, 6 },
        { 6, 17, 7 },
        { 7, 16, 7 },
        { 8, 15, 7 },
        { 10, 12, 8, },
        { 10, 10, 10 },
        { 11, 9, 10 },
        { 30 },
        { 30 },
    };

    // Each row lists run lengths that start with an outside (false) run and then alternate,
    // summing to MASK_SIZE. For example, row {5, 21, 4} gives columns 0-4 false, 5-25 true and
    // 26-29 false. A row of {30} is entirely false.
    boolean binmask[][] = new boolean[MASK_SIZE][MASK_SIZE];

    // Each row holds run lengths of alternating masked/unmasked pixels
    for (int i = 0; i < MASK_SIZE; ++i) {
      int counter = 0;
      int pos = 0;
      boolean fillvalue = false;

      for (int j = 0; j < MASK_SIZE; ++j) {
        // A run ends when pos reaches its length; the value then flips and the next run length is
        // read.
        if (mask[i][counter] == pos) {
          pos = 0;
          counter++;
          fillvalue = !fillvalue;
        }

        binmask[i][j] = fillvalue;

        ++pos;
      }


    }

    return binmask;
  }



    public FinalMaskOp(EyesPair pair) {
	this.pair=pair;
    }

    public Rectangle2D getBounds2D(BufferedImage src) {
	return new Rectangle2D.Float(0,0,MASK_SIZE,MASK_SIZE);
    }

    public BufferedImage createCompatibleDestImage(BufferedImage src, ColorModel destCM) {
        int w, h;
        if (destCM == null) {
            destCM = src.getColorModel();
        }

	w=MASK_SIZE;h=MASK_SIZE;
        BufferedImage image =
        new BufferedImage(destCM,
                        destCM.createCompatibleWritableRaster(w, h),
                        destCM.isAlphaPremultiplied(), null);
        return image;

    }

    /**
     * Maps a source point the same way filter moves pixels: apply the transform, then shift by the
     * crop origin that puts the left eye at (8,6).
     */
    public Point2D getPoint2D(Point2D srcPt, Point2D dstPt) {
	if (dstPt==null) dstPt=new Point2D.Float();
	int xorg,yorg;
	AffineTransform tr=getAffineTransform();

	Point2D tempPt=tr.transform(srcPt,null);
	Point2D leftPt=tr.transform(pair.left,null);
	
	xorg=((int) leftPt.getX())-NORMALIZED_LEFT_EYE.x;
	yorg=((int) leftPt.getY())-NORMALIZED_LEFT_EYE.y;
	
	dstPt.setLocation(tempPt.getX()-xorg,tempPt.getY()-yorg);
	
	return dstPt;
    }




    public BufferedImage filter(BufferedImage src,BufferedImage dest) {
	if (dest==null) dest=createCompatibleDestImage(src,null);
	rotateRescaleImage(src,dest);
	// equalize returns a new image, so dest is reassigned and the caller's dest is not the image
	// returned.
	dest=equalize(dest);

	applyMask(dest);

	return dest;
    }

    private AffineTransform getAffineTransform() {
	float dist=pair.getDistance();
   	// Scale that makes the eye distance equal 14. For example, eyes 28 pixels apart give 14/28 =
   	// 0.5.
   	double factor=(NORMALIZED_RIGHT_EYE.x-NORMALIZED_LEFT_EYE.x)/dist;
	// Angle of the line between the eyes; rotating by its negative levels them.
	double theta=Math.atan(((float) (pair.left.y-pair.right.y))/(pair.left.x-pair.right.x));

	AffineTransform tr=AffineTransform.getRotateInstance(-theta,pair.left.x,pair.left.y);
	// The scale is concatenated after the rotation, so points are scaled first and then rotated
	// about the unscaled left eye. That is why callers transform pair.left rather than assume
	// where it lands.
	tr.scale(factor,factor);	

	return tr;
    }


    private void rotateRescaleImage(BufferedImage src,BufferedImage img) {
	AffineTransform tr=getAffineTransform();
	
	AffineTransformOp trop=new AffineTransformOp(tr,null);
	BufferedImage temp=trop.filter(src,null);

	// Now, get keypoint
	
	Point2D left=tr.transform(pair.left,null);

	// Crop origin in the transformed image that places the left eye at NORMALIZED_LEFT_EYE.
	int x=((int) left.getX())-NORMALIZED_LEFT_EYE.x;
	int y=((int) left.getY())-NORMALIZED_LEFT_EYE.y;
   	// Copies a 30x30 source window at the same size, so this is a crop, not a resize.
   	img.createGraphics().drawImage(temp,
			      0,0,
			      MASK_SIZE,MASK_SIZE,
			      x,y,
			      x+MASK_SIZE,y+MASK_SIZE,
			      null);
				
    }



    private void applyMask(BufferedImage img) {
	for (int i=0;i<MASK_SIZE;++i)
	    for (int j=0;j<MASK_SIZE;++j) 	    
		if (!MASK[i][j]) 
		    img.getRaster().setSample(j,i,0,0);
    }


    /**
     * Equalizes the pixels histogram in the image
     *
     * @return A new buffered image, equalized
     */

    private BufferedImage equalize(BufferedImage img) {
        PlanarImage source=	new TiledImage(img,MASK_SIZE,MASK_SIZE);

	int i = 0;
        int sum = 0;
        byte[] cumulative = new byte[256];
        int[] array = getHistogram(source);
        // Maps the cumulative pixel count onto 0-255 over the 900 crop pixels. With 450 pixels at
        // or below a level, 450*255/900 + 0.5 rounds to 128.
        float scale =255.0f/(source.getWidth() * source.getHeight());   //TODO: Asegurarse de que da bien
        for (; i < 256; i++) {
            sum += array[i];
            cumulative[i] = (byte) (sum * scale + 0.5F);
        }
	
	LookupTableJAI lookup = new LookupTableJAI(cumulative);
        ParameterBlock pb = new ParameterBlock();
        pb.addSource(source);
        pb.add(lookup); 
	return ((PlanarImage) JAI.create("lookup", pb, null)).getAsBufferedImage(); 
    }

    public int[] getHistogram(PlanarImage image) {
        int[] bins = { 256 };
        double[] low = { 0.0 };
        double[] high = { 256.0 };
	Histogram histogram = new Histogram(bins, low, high);
        ParameterBlock pb = new ParameterBlock();
        pb.addSource(image);
        // No region of interest, and sampling periods of 1 in x and y, so every pixel is counted.
        pb.add(null);
        pb.add(1);
        pb.add(1);
        RenderedOp op = JAI.create("histogram", pb, null);

        //Retrieve the histogram data.
        histogram = (Histogram) op.getProperty("histogram");
        int[] local_array = new int[histogram.getNumBins(0)];

       for(int i = 0; i < histogram.getNumBins(0); ++i ) 
             local_array[i] = histogram.getBinSize(0, i);

	return local_array;
    }
}
