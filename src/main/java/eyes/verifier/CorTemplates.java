/*
 * Scores an image against a fixed template by the Pearson correlation of their first bands over
 * the template's area. calculate reloads the template file from the templates folder under the
 * working directory on every call.
 */
package eyes.verifier;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.media.jai.JAI;
import javax.media.jai.PlanarImage;

public class CorTemplates {
	
public double calculate(BufferedImage src) {
	BufferedImage template=openTemplate();
	// Without a readable template no face can match.
	if(template==null) return Double.NEGATIVE_INFINITY;
	return correlation(template,src);
	
}

/**
 * Gives null when the file is absent or unreadable, which calculate turns into negative infinity.
 */
private BufferedImage openTemplate() {
	PlanarImage src=null;
	String name = System.getProperty("user.dir");
	name =name+File.separator+"templates"+File.separator+"temp1.pgm";
	if(name!=null) {
		File f=new File(name);
		if(f.exists() && f.canRead()){
			src = JAI.create("fileload",name );
		}
	}
	return src==null?null:src.getAsBufferedImage();
}

private double correlation(BufferedImage temp,BufferedImage src){
	double itt=0,it=0,t=0;
	// The source is sampled at the template's coordinates, so it must be at least as wide and high
	// as the template.
	double numPixels=temp.getWidth()*temp.getHeight();
	System.out.println(temp.getWidth()+","+temp.getHeight());
	for(int i=0;i<temp.getWidth();i++) {
		for(int j=0;j<temp.getHeight();j++) {
			double pixTemp=(temp.getRaster().getSample(i,j,0)/255.0);
			double pixSrc=(src.getRaster().getSample(i,j,0)/255.0);
			itt+=(pixTemp)*(pixSrc);
			it+=(pixTemp);
			t+=(pixSrc);
		}
	}
	// it and t now hold the mean intensities
	it=it/numPixels;
	t=t/numPixels;
	double sit=0,st=0;
	
	for(int i=0;i<temp.getWidth();i++) {
		for(int j=0;j<temp.getHeight();j++) {
		 double pixTemp=(temp.getRaster().getSample(i,j,0)/255.0);
		 double pixSrc=(src.getRaster().getSample(i,j,0)/255.0);
		 sit+=Math.pow(pixTemp-it,2);
		 st+=Math.pow(pixSrc-t,2);
		}
	}
	sit=sit/numPixels;
	st=st/numPixels;
	
	// Covariance over the product of standard deviations: identical images give 1. A flat image
	// has zero variance, so the division gives NaN or infinity.
	double result=(itt/numPixels-it*t)/Math.sqrt(sit*st);
	return result;
}
}
