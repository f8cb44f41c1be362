/*
 * Tests the stages that find and pair eye candidates on white shapes drawn into black gray images.
 * They cover ConnectedPixelsOp's map from Integer keys to bounding rectangles and its removal of
 * listed components, PairOfEyesOp's choice of blob pairs by spacing and slope, and EyesPair's
 * ordering and distance.
 */
package eyes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.Map;

import org.junit.Test;

/**
 * Connected components, the pairing of eye candidates and the eye pair itself.
 */
public class PairsTest {

    @Test
    public void connectedPixelsMergesAUShapeAndRemovesComponents() {
        BufferedImage src = Drawings.gray(20, 20, 0);
        // Two vertical bars joined by a bottom bar make one U-shaped component. Columns 2 to 8 and
        // rows 2 to 10 give Rectangle(2,2,6,8), and the lone dot at (15,15) gives a 0x0 rectangle.
        Drawings.fill(src, 2, 2, 1, 9, 255);
        Drawings.fill(src, 8, 2, 1, 9, 255);
        Drawings.fill(src, 2, 10, 7, 1, 255);
        Drawings.fill(src, 15, 15, 1, 1, 255);
        ConnectedPixelsOp cp = new ConnectedPixelsOp(src);
        Map components = cp.getConnectedComponents();
        assertEquals(2, components.size());
        assertTrue(components.containsValue(new Rectangle(2, 2, 6, 8)));

        Integer dot = null;
        for (Object key : components.keySet())
            if (components.get(key).equals(new Rectangle(15, 15, 0, 0))) dot = (Integer) key;
        // dest starts all black, so the 255 expected at (8,2) shows that the call draws the
        // unlisted U into dest while the listed dot stays black.
        BufferedImage dest = Drawings.gray(20, 20, 0);
        cp.removeConnectedComponent(Arrays.asList(dot), dest);
        assertEquals(0, dest.getRaster().getSample(15, 15, 0));
        assertEquals(255, dest.getRaster().getSample(8, 2, 0));
    }

    @Test
    public void pairOfEyesKeepsOnlyPairsWithinDistanceAndInclination() {
        BufferedImage src = Drawings.gray(120, 260, 0);
        int[][] centres = {
            { 20, 20 }, { 60, 20 },    // 40 apart: a pair
            { 20, 80 }, { 72, 80 },    // 52 apart: too far
            { 20, 140 }, { 60, 146 },  // 6 rows apart: too inclined
            { 20, 200 }, { 42, 200 },  // 22 apart: too near
        };
        // Each centre gets a 3x3 white blob, so every centre is the middle pixel of its own
        // component.
        for (int i = 0; i < centres.length; i++)
            Drawings.fill(src, centres[i][0] - 1, centres[i][1] - 1, 3, 3, 255);
        PairOfEyesOp op = new PairOfEyesOp(12, 20);
        BufferedImage dest = op.filter(src, null);

        assertEquals(1, op.getEyesPairs().size());
        EyesPair pair = (EyesPair) op.getEyesPairs().get(0);
        assertEquals(new Point(20, 20), pair.left);
        assertEquals(new Point(60, 20), pair.right);
        // (19,19) is a corner of the kept pair's left blob. The loop from index 2 checks that the
        // centre of every blob of a rejected pair is black.
        assertEquals(255, dest.getRaster().getSample(19, 19, 0));
        for (int i = 2; i < centres.length; i++)
            assertEquals(0, dest.getRaster().getSample(centres[i][0], centres[i][1], 0));
    }

    @Test
    public void eyesPairPutsTheSmallerXLeftAndMeasuresTheDistance() {
        EyesPair pair = new EyesPair(new Point(13, 9), new Point(10, 5));
        assertEquals(new Point(10, 5), pair.left);
        assertEquals(new Point(13, 9), pair.right);
        // The points differ by 3 in x and 4 in y, so the distance is sqrt(9+16) = 5.
        assertEquals(5.0f, pair.getDistance(), 1e-6);
    }
}
