/*
 * Checks one pixel rule per filter of the transform sequence on small drawn images. Each test
 * builds an input with Drawings, runs a single op's filter or query, and reads chosen pixels,
 * mostly band 0 of one-band gray results. The tests share no state and can run in any order. The
 * comments of the RemoveLargeOp test read its two arguments as eye height 10 and eye width 20.
 */
package eyes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import org.junit.Test;

/**
 * The pixel rules of the filters of the transform sequence.
 */
public class FiltersTest {

    /**
     * Reads band 0, the only band of the one-band gray images these tests compare.
     */
    private static int sample(BufferedImage image, int x, int y) {
        return image.getRaster().getSample(x, y, 0);
    }

    @Test
    public void grayScaleGivesLuminanceAndKeepsGrayLevels() {
        BufferedImage rgb = new BufferedImage(2, 1, BufferedImage.TYPE_INT_RGB);
        // Pure red and pure blue: GrayScale weights red by 0.299 and blue by 0.114 and adds 0.5
        // before truncating, so 255*0.299+0.5 = 76.745 gives 76 and 255*0.114+0.5 = 29.57 gives
        // 29.
        rgb.setRGB(0, 0, 0xff0000);
        rgb.setRGB(1, 0, 0x0000ff);
        BufferedImage gray = new GrayScale().filter(rgb, null);
        assertEquals(1, gray.getRaster().getNumBands());
        assertEquals(76, sample(gray, 0, 0));
        assertEquals(29, sample(gray, 1, 0));

        // A gray image keeps its levels: no colour-space conversion lightens them.
        assertEquals(128, sample(new GrayScale().filter(Drawings.gray(2, 2, 128), null), 1, 1));
    }

    @Test
    public void averageGivesTheBlockMeansOfItsRectangle() {
        // A white image: every block mean is 1, down to the last row a 3-row block is written for.
        float[][] white = new AverageOp(Drawings.gray(5, 6, 255), new Rectangle(0, 0, 5, 6)).Average(3, 2);
        // A white source is expected to average to 1.0, so the means come out on a 0..1 scale
        // rather than 0..255.
        assertEquals(1.0f, white[2][2], 1e-6);

        // A rectangle two columns right of the corner starts at column 2 of row 0.
        BufferedImage src = Drawings.gray(4, 2, 0);
        // Only column 2 of row 0 is white, so a 1x1 mean of 1.0 at [0][0] shows that the
        // rectangle's x offset is applied when the source is read.
        src.getRaster().setSample(2, 0, 0, 255);
        assertEquals(1.0f, new AverageOp(src, new Rectangle(2, 0, 2, 2)).Average(1, 1)[0][0], 1e-6);
    }

    @Test
    public void eightNeighMarksPixelsDarkerThanTheirNeighbourhood() {
        BufferedImage src = Drawings.gray(100, 100, 200);
        // A 20x10 block of level 20 on a level-200 background. (50,50) lies inside the block and
        // (5,5) far from it, so the block's pixels are expected marked 255 and the plain
        // background 0.
        Drawings.fill(src, 40, 45, 20, 10, 20);
        BufferedImage dest = new EightNeighOp(20, 40).filter(src, null);
        assertEquals(255, sample(dest, 50, 50));
        assertEquals(0, sample(dest, 5, 5));
    }

    @Test
    public void removeLargeRemovesComponentsWiderOrTallerThanTwiceTheEye() {
        BufferedImage src = Drawings.gray(120, 60, 0);
        // Sizes here run from the first to the last filled pixel, as the U shape's
        // Rectangle(2,2,6,8) in PairsTest shows. So 41 filled columns measure 40, 42 measure 41,
        // and 22 filled rows measure 21.
        Drawings.fill(src, 5, 5, 41, 6, 255);    // width 40 = 2 * we: kept
        Drawings.fill(src, 50, 20, 42, 6, 255);  // width 41: removed
        Drawings.fill(src, 100, 30, 6, 22, 255); // height 21 > 2 * he: removed
        BufferedImage dest = new RemoveLargeOp(10, 20).filter(src, null);
        // One probe pixel inside each bar: only the bar of width 40 is expected to survive.
        assertEquals(255, sample(dest, 10, 7));
        assertEquals(0, sample(dest, 60, 22));
        assertEquals(0, sample(dest, 102, 40));
    }

    @Test
    public void removeSparseRemovesLonePixelsAndKeepsDenseOnes() {
        BufferedImage src = Drawings.gray(100, 80, 0);
        // A single white pixel and a solid 40x20 white block. The lone pixel is expected cleared
        // and the block's centre at (70,30) kept.
        Drawings.fill(src, 30, 40, 1, 1, 255);
        Drawings.fill(src, 50, 20, 40, 20, 255);
        BufferedImage dest = new RemoveSparseOp(12, 20).filter(src, null);
        assertEquals(0, sample(dest, 30, 40));
        assertEquals(255, sample(dest, 70, 30));
    }

    @Test
    public void markAnalogFillsHolesAmongMarkedPixels() {
        BufferedImage src = Drawings.gray(100, 80, 0);
        Drawings.fill(src, 20, 20, 40, 20, 255);
        // Punches a one-pixel black hole at (40,30) inside a 40x20 white block. The hole is
        // expected filled, the block kept, and the untouched corner at (80,70) left black.
        Drawings.fill(src, 40, 30, 1, 1, 0);
        BufferedImage dest = new MarkAnalogOp(12, 20).filter(src, null);
        assertEquals(255, sample(dest, 40, 30));
        assertEquals(255, sample(dest, 25, 25));
        assertEquals(0, sample(dest, 80, 70));
    }

    @Test
    public void removeNotEyesKeepsOnlyEyeSizedFlatComponents() {
        RemoveNotEyesOp op = new RemoveNotEyesOp(12, 20);
        // With 12 and 20, the 20x10 box is the only one of these five that is kept; each of the
        // others fails the single check named in its comment.
        assertFalse(op.isRemovable(new Rectangle(0, 0, 20, 10)));
        assertTrue(op.isRemovable(new Rectangle(0, 0, 20, 5)));   // too low
        assertTrue(op.isRemovable(new Rectangle(0, 0, 41, 12)));  // too wide
        assertTrue(op.isRemovable(new Rectangle(0, 0, 9, 6)));    // too narrow
        assertTrue(op.isRemovable(new Rectangle(0, 0, 12, 10)));  // nearly upright
    }

    @Test
    public void getDifferencesColoursAddedAndRemovedPixels() {
        BufferedImage before = Drawings.gray(4, 4, 100);
        BufferedImage after = Drawings.gray(4, 4, 100);
        // Pixel (0,0) goes from 0 to 255 and (1,0) from 255 to 0, while (2,0) stays at 100 in both
        // images.
        Drawings.fill(before, 0, 0, 1, 1, 0);
        Drawings.fill(after, 0, 0, 1, 1, 255);
        Drawings.fill(before, 1, 0, 1, 1, 255);
        Drawings.fill(after, 1, 0, 1, 1, 0);
        BufferedImage dest = new GetDifferencesOp(before).filter(after, null);
        // A pixel that turned white is expected blue and one that turned black yellow. An
        // unchanged pixel keeps its gray, and 100 is 0x64 in each channel.
        assertEquals(0x0000ff, dest.getRGB(0, 0) & 0xffffff);
        assertEquals(0xffff00, dest.getRGB(1, 0) & 0xffffff);
        assertEquals(0x646464, dest.getRGB(2, 0) & 0xffffff);
    }

    @Test
    public void mixImagesWhitensMarkedPixelsOfTheOriginal() {
        BufferedImage original = Drawings.gray(4, 4, 100);
        Drawings.fill(original, 1, 1, 1, 1, 50);
        BufferedImage marks = Drawings.gray(4, 4, 0);
        Drawings.fill(marks, 0, 0, 1, 1, 255);
        // The marks image is filtered, with the original given to the constructor. Marked (0,0)
        // becomes 255, while unmarked (1,1) and (3,3) keep the original's 50 and 100.
        BufferedImage dest = new MixImagesOp(original).filter(marks, null);
        assertEquals(255, sample(dest, 0, 0));
        assertEquals(50, sample(dest, 1, 1));
        assertEquals(100, sample(dest, 3, 3));
    }

    @Test
    public void finalMaskNormalizesTheFaceTo30x30UnderTheMask() {
        BufferedImage gray = new GrayScale().filter(Drawings.face(1), null);
        // The eye centres Drawings.face(1) draws at scale 1, 70 pixels apart on row 86.
        EyesPair pair = new EyesPair(new Point(85, 86), new Point(155, 86));
        BufferedImage mask = new FinalMaskOp(pair).filter(gray, null);
        // The 240x200 source is expected to come out 30x30, with its top and bottom rows and the
        // left edge at row 15 all zero.
        assertEquals(30, mask.getWidth());
        assertEquals(30, mask.getHeight());
        for (int x = 0; x < 30; x++) {
            assertEquals(0, sample(mask, x, 0));
            assertEquals(0, sample(mask, x, 29));
        }
        assertEquals(0, sample(mask, 0, 15));
        // Both eyes land at row 6, darker than the face between them.
        assertTrue(sample(mask, 8, 6) < sample(mask, 15, 12));
        assertTrue(sample(mask, 22, 6) < sample(mask, 15, 12));
    }
}
