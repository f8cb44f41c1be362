/*
 * Removes components whose bounding box is wider than 2*we or taller than 2*he; with we 10, width
 * 21 goes and 20 stays.
 */
package eyes;

import java.awt.Rectangle;

public class RemoveLargeOp extends RemoveRectangleOp{

    private int he;
    private int we;

    public RemoveLargeOp(int he, int we){
        this.he = he;
        this.we = we;
    }

    public boolean isRemovable(Rectangle r){
    	if ( !( (r.width > 2 * we) || (r.height > 2 * he)) )
            return false;
        return true;
    }
}
