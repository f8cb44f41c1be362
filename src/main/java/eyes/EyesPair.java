package eyes;

import java.awt.Point;

/**
 * The EyesPair class contains the coordinates of
 * a detected eyes positions (as points) on a given image
 *
 * <b>Theory of Operation</b><br>
 * <br> java.awt.Point is used to store eyes points,
 * but these eyes are guaranted to be ordered on the x
 * axis (left eye has the smaller x). If they are not
 * ordered, they are swapped on the constructor.
 *
 * Also, the provided getDistance method returns the
 * distance in pixels between both "eyes"
 *
 * TODO: If resolution is an expensive measure, does
 * not make sense to use points, but integer tuples .,...
 *
 */

public class EyesPair {
    public Point left,right;


    /**
     * The point with the smaller x is stored as left. When the x values are equal, the argument
     * order is kept.
     */
    public EyesPair(Point left,Point right) {
	if (left.x>right.x) {
	    this.left=right;
	    this.right=left;
	} else {
	    this.left=left;
	    this.right=right;
	}
    }

    /**
     * Euclidean distance: (0,0) and (3,4) give 5.
     */
    public float getDistance() {
	return (float) Math.sqrt(Math.pow(left.x-right.x,2)+Math.pow(left.y-right.y,2));
    }

}
