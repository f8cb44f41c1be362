package eyes;

import eyes.verifier.FaceVerifier;

import java.awt.image.BufferedImage;
import java.util.Vector;

/**
 * This class is thought to be used by a GUI,
 * for detecting faces on a image, finally returning
 * a EyesPair
 *
 * <b>Theory of Operation</b><br>
 * <br> This class performs the face detection on an image
 *
 * Face detection is done scanning the image on several scales,
 * starting with a window of width 40 and height 20 and
 * rescaling it on each step
 *
 **/

public class FaceDetector {

        /** The default height of the standard rectangle used
       * for detection.
       *
       */

    private static final int DEFAULTHE=20;

     /** The default width of the standard rectangle used
       * for detection.
       *
       */

    private static final int DEFAULTWE=40;


    /**
     * Indices into STEPNAMES.
     */
    private static final int INITIAL=0;
    private static final int DETECTING=1;
    private static final int VERIFING=2;
    private static final int NUMSTEPS=3;

    private static final String [] STEPNAMES=
	{
	    "Initial",
	    "Detecting Faces",
	    "Verifying Faces"
	};



    private BufferedImage img;
    private int he=DEFAULTHE;
    private int we=DEFAULTWE;
    private TransformSequence transform=null;
    private FaceVerifier verifier=null;
    private int currentStep=INITIAL;
    private EyesPair eyes;
    private boolean done;



    public FaceDetector(BufferedImage img) {
	this.img=img;
	done=false;
    }

    /** Actually performs the detection.
      *
      * Increase or decrease the size of the window.
      *
      * @return EyesPair containing the last detected face
      */

    public EyesPair detect() {
	EyesPair result=null;
	int numtimes=1;


	done=false;
	he=DEFAULTHE;
	we=DEFAULTWE;
	// At most 7 attempts. Failed sizes alternate between growing and shrinking: 20x40, 24x48,
	// 14x28, 28x57, 11x22, 34x69, 9x18. If every attempt fails, he and we end at the size computed
	// for an eighth attempt that never runs.
	while (!done && numtimes<8) {
	    result=makeDetection(he,we);
	    // A success ends the search early; done is set below once the search ends, found or not.
	    if (result!=null) done=true;	    
	    else {
		++numtimes;
		if (numtimes%2==0) {
		    he=(int) (DEFAULTHE*Math.pow(1.2,numtimes/2.0));
		    we=(int) (DEFAULTWE*Math.pow(1.2,numtimes/2.0));
		} else {
		    he=(int) (DEFAULTHE*Math.pow(0.8,numtimes/2.0));
		    we=(int) (DEFAULTWE*Math.pow(0.8,numtimes/2.0));
		}
	    } 
	    
	}

	eyes=result;
	done=true;

	return result;

    }



   private EyesPair makeDetection(int he,int we) {
	EyesPair result=null;

	transform=new TransformSequence(he,we);
	Vector pairs=transform.runAll(img);
   


	if (pairs.size()>=1) {
	    // The verifier is only created when at least one candidate pair was found.
	    verifier=new FaceVerifier();
	    Face face=verifier.verify(pairs);
	    // No face is chosen when the template cannot be read.
	    if (face!=null) result=face.getPair();
	} 

	return result;
    }

    public int getCurrentStep() {
	return currentStep;
    }


    public String getCurrentStepName() {
	return STEPNAMES[getCurrentStep()];	
    }
    

    /** Tells if the detection has finished
      *
      */

    public boolean isDone() {
	return done;
    }

    public int getHe() {
	return he;
    }

    public TransformSequence  getTransform() {
	return transform;
    }

    public FaceVerifier getVerifier() {
	return verifier;
    }
    
    public int getWe() {
	return we;
    }

    
    /** Returns the detected EyesPair
      *
      * @return EyesPair wheter a face has been detected, null if no
      * EyesPair has been detected
      *
      */
    public EyesPair getEyes() {
	return eyes;

    }


    
    
}
