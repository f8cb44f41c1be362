/*
 * Drives a TransformSequence one step at a time over the drawn face and checks its step counter,
 * step names and done flag. It also runs a FaceDetector on a half-size face.
 */
package eyes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.Vector;

import org.junit.Test;

/**
 * The order of the transform sequence, and the detector's search over eye sizes.
 */
public class SequenceTest {

    @Test
    public void stepsRunInOrderAndTheLastGivesTheFaces() {
        TransformSequence sequence = new TransformSequence(20, 40);
        Object result = Drawings.face(1);
        // Each step before FINALMASK returns an image that is fed to the next. Only the last step
        // returns a Vector of Face, and any call after that returns null.
        for (int step = 1; step < TransformSequence.FINALMASK; step++) {
            result = sequence.applyNextStep((BufferedImage) result);
            assertEquals(step, sequence.getCurrentStep());
            assertEquals(TransformSequence.STEPNAMES[step], sequence.getCurrentStepName());
            assertFalse(sequence.isDone());
        }
        Vector faces = (Vector) sequence.applyNextStep((BufferedImage) result);
        assertTrue(sequence.isDone());
        assertEquals(1, faces.size());
        assertEquals(new Point(85, 86), ((Face) faces.get(0)).getPair().left);
        assertNull(sequence.applyNextStep(null));
    }

    @Test
    public void detectorTriesOtherSizesUntilItFindsEyes() {
        // At scale 0.5 the eye centres (85,86) and (155,86) halve to (42.5,43) and (77.5,43),
        // expected as (42,43) and (77,43). The sizes 11 and 22 are where the search is expected to
        // stop.
        FaceDetector detector = new FaceDetector(Drawings.face(0.5));
        EyesPair eyes = detector.detect();
        assertEquals(new Point(42, 43), eyes.left);
        assertEquals(new Point(77, 43), eyes.right);
        assertEquals(11, detector.getHe());
        assertEquals(22, detector.getWe());
        assertTrue(detector.isDone());
    }
}
