package eyes;

import java.awt.image.BufferedImage;

/**
 *
 * The Face class represents an affine figure detected
 * from a pair of eyes (its left and right eyes)
 *
 * The face has an
 *  -EyesPair
 *  -BufferedImage containing a Mask containing the face
 *
 * From an EyesPair the mask to transform from a long shot
 * from a face to the actual face area could be calculated.
 *
 * Then, all the faces are standarized to the same size
 * using this mask.
 *
 */


public class Face {
    private EyesPair pair;
    private BufferedImage face;

    /**
     * The mask image is stored as given and returned by getFace.
     */
    public Face(EyesPair pair,BufferedImage mask) {
	this.pair=pair;
	this.face=mask;
    }

    public BufferedImage getFace() {
	return face;
    }


    public EyesPair getPair() {
	return pair;
    }



}
