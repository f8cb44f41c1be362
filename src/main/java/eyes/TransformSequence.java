/*
 * Runs the eye-finding pipeline one stage at a time. Each applyNextStep call advances currentStep
 * and applies the matching op to the image it is given, so callers feed each result into the next
 * call. Every stage builds a fresh op with the same he and we. GRAYSCALE stores grayImage and
 * PAIROFEYES stores eyesPairs, and FINALMASK needs both to build one Face per eye pair.
 */
package eyes;

import java.awt.image.BufferedImage;
import java.util.Iterator;
import java.util.Vector;

public class TransformSequence {

    public static final int INITIAL = 0;
    public static final int GRAYSCALE = 1;
    public static final int EIGHTNEIGH = 2;
    public static final int REMOVELARGE = 3;
    public static final int REMOVESPARSE = 4;
    public static final int MARKANALOG = 5;
    public static final int REMOVENOTEYES = 6;
    public static final int PAIROFEYES = 7;
    public static final int FINALMASK = 8;
    /**
     * Equals FINALMASK, so isDone turns true once the final mask step has run; STEPNAMES has one
     * name per step from INITIAL to FINALMASK.
     */
    public static final int NUMSTEPS = 8;
    public static final String[] STEPNAMES = {"Initial", "Gray Scale", "EightNeigh", "RemoveLarge", "RemoveSparse", "MarkAnalog", "RemoveNotEyes", "PairOfEyes", "FinalMask"};
    private int currentStep = INITIAL;
    private int he;
    private int we;
    private BufferedImage grayImage;
    private Vector eyesPairs=null;
    private Vector faces = null;

    public TransformSequence(int he, int we) {
        this.he = he;
        this.we = we;
        currentStep = INITIAL;
    }

    public int getCurrentStep() {
        return currentStep;
    }

    public int getNextStep() {
        return currentStep + 1;
    }

    public boolean isDone() {
        // Tests equality, so it is true only while currentStep is exactly FINALMASK.
        if (currentStep == NUMSTEPS) {
            return true;
        }
        return false;
    }

    public static String getStepName(int step) {
        return STEPNAMES[step];
    }

    public String getCurrentStepName() {
        return getStepName(getCurrentStep());
    }


    public Vector runAll(java.awt.Image init) {
        //Aplicamos la secuencia, devolver esto compatible con lo que devolvemos en step
        BufferedImage currentImage = (BufferedImage) init;
        if (currentImage != null) {
            // Runs PAIROFEYES minus the current step times, one step per call, so from INITIAL it
            // applies steps 1 to 7 and stops at PAIROFEYES.
            for (int i = this.getCurrentStep(); i < PAIROFEYES; i++) {
                currentImage = (BufferedImage) this.applyNextStep(currentImage);
            }
        }
        // Runs the final mask directly rather than through applyNextStep, so currentStep stays at
        // PAIROFEYES after runAll.
        faces = performFinalMask(eyesPairs);
        return faces;
    }

    public Object applyNextStep(java.awt.Image img) {
        Object result = null;
        // The step advances before dispatch, so the first call on a new sequence performs
        // GRAYSCALE. Steps 1 to 7 return images, FINALMASK returns a Vector of Face, and any later
        // call returns null.
        currentStep = nextStep();
        switch (currentStep) {
            case GRAYSCALE:
                result = performGrayScale(img);
                break;

            case EIGHTNEIGH:
                result = performEightNeigh(img);
                break;

            case REMOVELARGE:
                result = performRemoveLarge(img);
                break;

            case REMOVESPARSE:
                result = performRemoveSparse(img);
                break;

            case MARKANALOG:
                result = performMarkAnalog(img);
                break;

            case REMOVENOTEYES:
                result = performRemoveNotEyes(img);
                break;

            case PAIROFEYES:
                result = performPairOfEyes(img);
                break;

            case FINALMASK:
                result = performFinalMask(eyesPairs);
                break;

            default:
                break;
        }
        return result;
    }

    private int nextStep() {
        return currentStep + 1;
    }

    private java.awt.Image performGrayScale(java.awt.Image img) {
        GrayScale gs = new GrayScale();
        BufferedImage imgDst = gs.filter((BufferedImage) img, null);
        // The gray filter runs a second time to fill grayImage, which performFinalMask later
        // passes to every FinalMaskOp.
        grayImage = gs.filter((BufferedImage) img, null);
        return imgDst;

    }

    private java.awt.Image performEightNeigh(java.awt.Image img) {
        EightNeighOp en = new EightNeighOp(he, we);
        BufferedImage imgDst = en.filter((BufferedImage) img, null);
        return imgDst;
    }

    private java.awt.Image performRemoveLarge(java.awt.Image img) {
        RemoveLargeOp lar = new RemoveLargeOp(he, we);
        BufferedImage imgDst = lar.filter((BufferedImage) img, null);
        return imgDst;
    }

    private java.awt.Image performRemoveSparse(java.awt.Image img) {
        RemoveSparseOp rs = new RemoveSparseOp(he, we);
        BufferedImage imgDst = rs.filter((BufferedImage) img, null);
        return imgDst;
    }

    private java.awt.Image performMarkAnalog(java.awt.Image img) {
        MarkAnalogOp ma = new MarkAnalogOp(he, we);
        BufferedImage imgDst = ma.filter((BufferedImage) img, null);
        return imgDst;
    }

    private java.awt.Image performRemoveNotEyes(java.awt.Image img) {
        RemoveNotEyesOp ne = new RemoveNotEyesOp(he, we);
        BufferedImage imgDst = ne.filter((BufferedImage) img, null);
        return imgDst;
    }

    private java.awt.Image performPairOfEyes(java.awt.Image img) {
        PairOfEyesOp pe = new PairOfEyesOp(he, we);
        BufferedImage imgDst = pe.filter((BufferedImage) img, null);
        eyesPairs = pe.getEyesPairs();
        return imgDst;
    }

    private Vector performFinalMask(Vector pairs) {
        Vector faces = new Vector();
        // One FinalMaskOp per pair filters grayImage, and its mask is stored with the pair in a
        // Face; an empty pair list gives an empty Vector.
        for (Iterator it = pairs.iterator(); it.hasNext();) {
        	EyesPair pair = (EyesPair) it.next();
            FinalMaskOp fm = new FinalMaskOp(pair);
            BufferedImage mask = fm.filter(grayImage, null);
            Face face=new Face(pair,mask);
            faces.add(face);
        }
        return faces;
    }
}
