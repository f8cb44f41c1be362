/*
 * Removes components whose height lies outside 0.5 to 2 times he, or whose width lies outside 0.5
 * to 2 times we. It also removes any component whose height exceeds 0.8 of its width.
 */
package eyes;

import java.awt.Rectangle;

public class RemoveNotEyesOp extends RemoveRectangleOp {

    private int he;
    private int we;

    public RemoveNotEyesOp(int he, int we) {
        this.he = he;
        this.we = we;
    }

    public boolean isRemovable(Rectangle r) {
        boolean remove = false;
        if (((float) r.height / (float) he < 0.5) || (((float) r.height / (float) he) > 2.0)) {
            remove = true;
        } else if ((((float) r.width / (float) we) < 0.5) || (((float) r.width / (float) we) > 2.0)) {
            remove = true;
        } else if ((float) r.height / (float) r.width > 0.8) {
            remove = true;
        }

        return remove;
    }
}
