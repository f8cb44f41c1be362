/*
 * Lets the user load an image and step it through a TransformSequence one stage per click. Load
 * Image creates a fresh sequence and takes the canvas's image as the starting point. Each Next
 * click applies one step, relabels the button with the stage that comes after, and shows the
 * result. In the middle stages it shows a difference image against the previous one instead. Next
 * stays disabled until a load succeeds, because it needs transform and image to be set.
 */
package general;

import eyes.GetDifferencesOp;
import eyes.TransformSequence;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;

public class MainPanel extends JPanel {

private JButton jButtonNext = null;
private JButton jButtonLoad = null;
private CanvasPanel canvasPanel = null;
private TransformSequence transform = null;	
private Image image = null;
private JPanel jPanel = null;

public MainPanel() {
	initialize();
}

/**
 * This method initializes this
 * 
 * @return void
 */
private void initialize() {
	this.setLayout(new BorderLayout());
	this.add(getCanvasPanel(),BorderLayout.CENTER);
	this.add(getJPanel(),BorderLayout.EAST);
	this.setSize(508, 256);
	this.setBorder(BorderFactory.createLineBorder(new Color(158,191,210), 10));
	this.setPreferredSize(new Dimension(306,102));
	this.setBackground(new Color(0,51,102));
}

/**
 * This method initializes jButtonNext
 * 
 * @return javax.swing.JButton
 */
private JButton getJButtonNext() {
	if (jButtonNext == null) {
		
		jButtonNext = new JButton();
		jButtonNext.setText("Waiting for the photo");
		// Stays disabled until Load Image has created transform and loaded an image.
		jButtonNext.setEnabled(false);
		jButtonNext.setName("jButtonNext");
		jButtonNext.setForeground(new Color(158,191,210));
		jButtonNext.setBackground(new Color(0,51,102));
		jButtonNext.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				nextStep();
			}
		});
	}
	return jButtonNext;
}

/**
 * Maps the sequence's current step to the name of the stage the next click will apply. Right after
 * loading the step is INITIAL, so the button reads GrayScale. Any other step value gives the end
 * text.
 */
private String getNextStep() {
	int currentnumber = transform.getCurrentStep();

    if (currentnumber==TransformSequence.INITIAL) { 
		return "GrayScale";
	}
    else if (currentnumber==TransformSequence.GRAYSCALE) { 
		return "EightNeigh";
	}
    else if (currentnumber==TransformSequence.EIGHTNEIGH) { 
   		return "RemoveLarge";
   	}
    else if (currentnumber==TransformSequence.REMOVELARGE) { 
    	return "RemoveSparce";
   	}
    else if (currentnumber==TransformSequence.REMOVESPARSE) { 
    	return "MarkAnalog";
   	}
    else if (currentnumber==TransformSequence.MARKANALOG) { 
    	return "RemoveNotEyes";
   	}
    else if (currentnumber==TransformSequence.REMOVENOTEYES) { 
    	return "PairOfEyes";
   	}
    else if (currentnumber==TransformSequence.PAIROFEYES) { 
    	return "FinalMask";
   	}
    return "This is the end";
}

private void nextStep() {
	// im keeps the image from before this step as the reference for the difference image.
	BufferedImage im = (BufferedImage)image;
	Image newImage = (Image) transform.applyNextStep(image);

	image = newImage;
	
	String nextstep = getNextStep();
	jButtonNext.setText(nextstep);
	// For step values above EIGHTNEIGH and below FINALMASK, the canvas shows the difference
	// between the previous and the new image. Other steps show the new image itself, which must be
	// a BufferedImage for the cast.
	if((transform.getCurrentStep()>TransformSequence.EIGHTNEIGH)&&(transform.getCurrentStep()<TransformSequence.FINALMASK)) {
		GetDifferencesOp gd=new GetDifferencesOp(im);
		BufferedImage imgrgb=gd.filter((BufferedImage)newImage,null);
		getCanvasPanel().setImage(imgrgb);
		
	}
	else{
		getCanvasPanel().setImage(image);
	}
	
	
}

/**
 * This method initializes jButtonLoad	
 * 	
 * @return javax.swing.JButton	
 */ 
private JButton getJButtonLoad() {
	if (jButtonLoad == null) {
		jButtonLoad = new JButton();
		jButtonLoad.setText("Load Image");
		jButtonLoad.setName("jButtonLoad");
		jButtonLoad.setForeground(new Color(158,191,210));
		jButtonLoad.setRolloverEnabled(false);
		jButtonLoad.setBackground(new Color(0,51,102));
		jButtonLoad.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JFileChooser jfile = new JFileChooser();
				int returnval = jfile.showOpenDialog(jButtonLoad);
				String path = "";
				if ( returnval == JFileChooser.APPROVE_OPTION ) {
					File file = jfile.getSelectedFile();
					// If the canonical path cannot be resolved, path stays empty and is passed on
					// unchanged.
					try {
						path = file.getCanonicalPath();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					getCanvasPanel().setImagePath(path);
					// A new sequence on every load restarts the stages from the first one. If the
					// file could not be read, the canvas keeps its previous image and that image
					// is what gets stepped.
					transform = new TransformSequence(20,40);
					image = getCanvasPanel().getImage();
					String nextstep = getNextStep();
					jButtonNext.setText(nextstep);
					jButtonNext.setEnabled(image!=null);
				}
			}
		});
	}
	return jButtonLoad;
}

/**
 * This method initializes canvasPanel	
 * 	
 * @return general.CanvasPanel	
 */
private CanvasPanel getCanvasPanel() {
	if (canvasPanel == null) {
		canvasPanel = new CanvasPanel();
		canvasPanel.setForeground(Color.black);
		canvasPanel.setBackground(new Color(158,191,210));
	}
	return canvasPanel;
}

/**
 * This method initializes jPanel	
 * 	
 * @return javax.swing.JPanel	
 */
private JPanel getJPanel() {
	if (jPanel == null) {
		jPanel = new JPanel();
		// Two rows in one column put Load Image above the step button.
		GridLayout layGridLayout10 = new GridLayout();
		layGridLayout10.setRows(2);
		layGridLayout10.setColumns(1);
		jPanel.setLayout(layGridLayout10);
		jPanel.add(getJButtonLoad(), null);
		jPanel.add(getJButtonNext(), null);
	}
	return jPanel;
}

}
