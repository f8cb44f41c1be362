package eyes.verifier;

import eyes.Face;

import java.util.Iterator;
import java.util.Vector;

public class FaceVerifier {

/**
 * Returns the face whose mask best matches the template. On a tie the earlier face is kept, and an
 * empty vector, or a missing template, gives null.
 */
public Face verify(Vector faces) {
	CorTemplates ct=new CorTemplates();
	
	Iterator it=faces.iterator();
	int elem=0,current=-1;
	
	double val, max=Double.NEGATIVE_INFINITY;
	Face face = null;
	while(it.hasNext()) {
		face=(Face)it.next();
		val=ct.calculate(face.getFace());
		System.out.println(elem+": "+val);
		if(val>max) {
			current=elem;
			max=val;
		}
		elem++;
	}
	System.out.println(current);
	if(current>-1) {return (Face)faces.get(current);}
	else {return null;}
}
}
