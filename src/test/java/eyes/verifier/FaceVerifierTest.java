/*
 * Tests FaceVerifier's choice among the candidate faces of a full TransformSequence run. It also
 * checks what verify and detect give while user.dir names a directory without the templates, and
 * what CorTemplates gives for the template and for its negative.
 */
package eyes.verifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import eyes.Drawings;
import eyes.FaceDetector;
import eyes.TransformSequence;

import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Vector;

import javax.imageio.ImageIO;

import org.junit.Test;

/**
 * The choice of the face among the candidates, by correlation with templates/temp1.pgm.
 */
public class FaceVerifierTest {

    @Test
    public void verifyPicksTheFaceWhateverItsPlace() {
        // The drawing yields two candidates, the face and the low pair. Reversing the Vector shows
        // the choice does not depend on candidate order, and an empty Vector yields null.
        Vector faces = new TransformSequence(20, 40).runAll(Drawings.faceAndLowPair());
        assertEquals(2, faces.size());
        FaceVerifier verifier = new FaceVerifier();
        assertEquals(new Point(85, 86), verifier.verify(faces).getPair().left);
        Collections.reverse(faces);
        assertEquals(new Point(85, 86), verifier.verify(faces).getPair().left);
        assertNull(verifier.verify(new Vector()));
    }

    @Test
    public void withoutTheTemplateNoFaceIsChosen() throws Exception {
        Vector faces = new TransformSequence(20, 40).runAll(Drawings.face(1));
        String dir = System.getProperty("user.dir");
        // user.dir points at a new empty directory only for these checks, and finally restores it
        // so later tests still read templates/temp1.pgm. Here verify and detect are both expected
        // to give null, with the detector still marked done.
        System.setProperty("user.dir", Files.createTempDirectory("notemplate").toString());
        try {
            assertNull(new FaceVerifier().verify(faces));
            FaceDetector detector = new FaceDetector(Drawings.face(1));
            assertNull(detector.detect());
            assertTrue(detector.isDone());
        } finally {
            System.setProperty("user.dir", dir);
        }
    }

    @Test
    public void correlationIsOneForTheTemplateAndMinusOneForItsNegative() throws Exception {
        BufferedImage template = ImageIO.read(new File("templates/temp1.pgm"));
        BufferedImage negative = Drawings.gray(30, 30, 0);
        // Each sample becomes 255 minus itself, a decreasing linear map. A correlation coefficient
        // is then exactly -1 against the template, as it is 1 for the template against itself.
        for (int y = 0; y < 30; y++)
            for (int x = 0; x < 30; x++)
                negative.getRaster().setSample(x, y, 0, 255 - template.getRaster().getSample(x, y, 0));
        CorTemplates correlation = new CorTemplates();
        assertEquals(1.0, correlation.calculate(template), 1e-9);
        assertEquals(-1.0, correlation.calculate(negative), 1e-9);
    }
}
