/*
 * Builds the panels of the main window directly and drives them through their buttons, finding
 * each control by type and text prefix with a recursive search of the component tree. Detect Eyes
 * finishes later on the event thread, so those tests poll with waitFor until the progress bar and
 * label show the result. Images are drawn with Drawings and saved to temporary PNG files, because
 * the panels load images by path.
 */
package general;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import eyes.Drawings;
import eyes.EyesPair;
import eyes.TransformSequence;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;

import org.junit.Test;

/**
 * The jobs of the main window that run without a window: its panel, loading an image, Run All,
 * Step By Step and the candidates panel.
 */
public class JobsTest {

    /**
     * Every component of the given type below the container, in the order they were added.
     */
    private static List all(Container container, Class type) {
        // Depth first: a component is added before its children, so when matches are nested the
        // outer one comes first.
        List found = new ArrayList();
        for (Component c : container.getComponents()) {
            if (type.isInstance(c)) found.add(c);
            if (c instanceof Container) found.addAll(all((Container) c, type));
        }
        return found;
    }

    private static Component find(Container container, Class type, String textStart) {
        for (Object c : all(container, type)) {
            // Only JLabel and AbstractButton are searched for here, and any other type would fail
            // this cast. Controls whose text is null are skipped.
            String text = c instanceof JLabel ? ((JLabel) c).getText() : ((AbstractButton) c).getText();
            if (text != null && text.startsWith(textStart)) return (Component) c;
        }
        // The message names the missing control and text prefix in the test report.
        throw new AssertionError("no " + type.getSimpleName() + " \"" + textStart + "\"");
    }

    private static AbstractButton button(Container container, String textStart) {
        return (AbstractButton) find(container, AbstractButton.class, textStart);
    }

    private static String barText(OneExecution one) {
        // Each OneExecution is expected to hold a progress bar, and its string is the status text
        // these tests compare.
        return ((JProgressBar) all(one, JProgressBar.class).get(0)).getString();
    }

    private interface Condition {
        boolean holds();
    }

    /**
     * Waits, up to a minute, until the event thread has made the condition hold.
     */
    private static void waitFor(Condition condition) throws Exception {
        // 1200 tries with 50 ms sleeps make up the one-minute limit.
        for (int i = 0; i < 1200; i++) {
            // An empty task passed to invokeAndWait returns only after every event queued before
            // it has run, so the condition is read once the event thread has handled them.
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                }
            });
            if (condition.holds()) return;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    @Test
    public void topPanelHoldsItsButtonsAndSwitchesModes() {
        TopPanel top = new TopPanel();
        // The Load Image button is found by its text prefix and must carry an icon.
        assertNotNull(button(top, "Load Image").getIcon());
        JComboBox combo = (JComboBox) all(top, JComboBox.class).get(0);
        assertEquals("Run All", combo.getItemAt(0));
        assertEquals("Step By Step", combo.getItemAt(1));
        Component one = (Component) all(top, OneExecution.class).get(0);
        Component step = (Component) all(top, StepByStep.class).get(0);
        assertTrue(one.isVisible());
        assertFalse(step.isVisible());

        // Choosing Step By Step in the combo shows the step panel and hides the Run All panel.
        combo.setSelectedItem("Step By Step");
        assertTrue(step.isVisible());
        assertFalse(one.isVisible());
    }

    @Test
    public void loadImageGoesToBothModes() throws Exception {
        String path = Drawings.save(Drawings.face(1));
        OneExecution one = new OneExecution();
        StepByStep step = new StepByStep();
        // A missing file loads nothing, and both modes keep waiting for an image.
        one.setImage(new File("no-such-image.png").getAbsolutePath());
        step.setImage(new File("no-such-image.png").getAbsolutePath());
        assertFalse(button(one, "Detect Eyes").isEnabled());
        assertFalse(button(step, "Please, load an image").isEnabled());

        one.setImage(path);
        step.setImage(path);
        // The canvas holds the 240-pixel-wide drawn face, and both the Detect Eyes button and the
        // first step button become enabled.
        assertEquals(240, ((BufferedImage) one.getCanvasPanel().getImage()).getWidth());
        assertTrue(button(one, "Detect Eyes").isEnabled());
        assertEquals("Press run button to start", barText(one));
        assertEquals(240, ((BufferedImage) ((CanvasPanel) all(step, CanvasPanel.class).get(0)).getImage()).getWidth());
        assertTrue(button(step, "Next step: Gray Scale").isEnabled());

        // A PGM loads like a PNG.
        one.setImage(new File("templates/temp1.pgm").getAbsolutePath());
        // temp1.pgm is the 30x30 template, so a width of 30 shows the PGM was read.
        assertEquals(30, ((BufferedImage) one.getCanvasPanel().getImage()).getWidth());
    }

    @Test
    public void mainPanelKeepsNextDisabledUntilAnImageIsLoaded() {
        AbstractButton next = button(new MainPanel(), "Waiting for the photo");
        assertFalse(next.isEnabled());
        // Clicking the disabled button must not throw.
        next.doClick();
    }

    @Test
    public void runAllMarksTheEyesOfAFace() throws Exception {
        final OneExecution one = new OneExecution();
        one.setImage(Drawings.save(Drawings.face(1)));
        // Detection finishes on the event thread, so the result is awaited rather than read at
        // once.
        button(one, "Detect Eyes").doClick();
        waitFor(new Condition() {
            public boolean holds() {
                return "Done".equals(barText(one)) && one.getCanvasPanel().getEyes() != null;
            }
        });
        // The label is expected to give both eye centres of the drawn face in this exact format.
        assertEquals("Eyes found at: Left(85,86) Right(155,86)", one.getJLabel().getText());
        assertEquals(new Point(155, 86), one.getCanvasPanel().getEyes().right);
    }

    @Test
    public void runAllEndsWithEyesNotFoundOnAFacelessImage() throws Exception {
        final OneExecution one = new OneExecution();
        one.setImage(Drawings.save(Drawings.plain()));
        button(one, "Detect Eyes").doClick();
        waitFor(new Condition() {
            public boolean holds() {
                return "Done".equals(barText(one)) && "Eyes not found".equals(one.getJLabel().getText());
            }
        });
        // The timer has stopped: nothing writes over the result.
        Thread.sleep(300);
        // An always-true condition only drains the event queue, so any late update would show in
        // the asserts below.
        waitFor(new Condition() {
            public boolean holds() {
                return true;
            }
        });
        assertEquals("Eyes not found", one.getJLabel().getText());
        assertEquals("Done", barText(one));
        assertNull(one.getCanvasPanel().getEyes());
    }

    @Test
    public void stepByStepRunsTheEightStepsThenResets() throws Exception {
        StepByStep step = new StepByStep();
        step.setImage(Drawings.save(Drawings.face(1)));
        AbstractButton next = button(step, "Next step: ");
        // Eight clicks run every step, after which the button offers Reset.
        for (int i = 0; i < 8; i++) next.doClick();

        assertEquals("Reset", next.getText());
        find(step, JLabel.class, "It has been found 1 eyes candidates.");
        AbstractButton show = button(step, "Show Candidates");
        assertTrue(show.isEnabled());
        List panels = all(step, CanvasPanel.class);
        // Of the nine canvases, panels 1 to 7 are expected to hold step images and panel 8 the
        // found eyes.
        assertEquals(9, panels.size());
        for (int i = 1; i < 8; i++) assertNotNull(((CanvasPanel) panels.get(i)).getImage());
        EyesPair eyes = ((CanvasPanel) panels.get(8)).getEyes();
        assertEquals(new Point(85, 86), eyes.left);
        assertEquals(new Point(155, 86), eyes.right);

        // One more click resets: the button returns to the first step, Show Candidates is disabled
        // and the last canvas is emptied.
        next.doClick();
        assertEquals("Next step: Gray Scale", next.getText());
        assertFalse(show.isEnabled());
        assertNull(((CanvasPanel) panels.get(8)).getImage());
    }

    @Test
    public void candidatesPanelBrowsesTheCandidatesAndMarksTheChosenOne() {
        BufferedImage image = Drawings.faceAndLowPair();
        // faceAndLowPair yields two candidates, and the face is shown first.
        Vector faces = new TransformSequence(20, 40).runAll(image);
        CandidatesPanel panel = new CandidatesPanel(image, faces);
        AbstractButton previous = button(panel, " Previous Candidate");
        AbstractButton next = button(panel, "Next Candidate");
        // The second canvas of the panel shows the current candidate's eyes.
        CanvasPanel canvas = (CanvasPanel) all(panel, CanvasPanel.class).get(1);

        // A green border marks the candidate the verifier chose and red marks the other one.
        // Previous is disabled on the first candidate and Next on the last.
        assertEquals(Color.green, ((LineBorder) panel.getBorder()).getLineColor());
        assertEquals(new Point(85, 86), canvas.getEyes().left);
        assertFalse(previous.isEnabled());

        next.doClick();
        assertEquals(Color.red, ((LineBorder) panel.getBorder()).getLineColor());
        assertEquals(new Point(245, 176), canvas.getEyes().left);
        assertFalse(next.isEnabled());
        assertTrue(previous.isEnabled());

        previous.doClick();
        assertEquals(Color.green, ((LineBorder) panel.getBorder()).getLineColor());
    }
}
