/*
 * Runs an eye-detection pipeline one step per button click and shows each intermediate image in a
 * 3 by 3 grid of canvas panels. setImage loads the picture into the first panel and calls
 * initProcess, which clears the other panels and arms the next-step button. Each click goes
 * through performNextStep: the first click builds a TransformSequence from the eye-size spinners,
 * middle steps go to performNormalStep, the step numbered NUMPANELS-1 goes to performLastStep, and
 * a finished sequence resets. Between clicks the class keeps the transform, lastImage, which feeds
 * the next step, and the final candidate vector shown by Show Candidates.
 */
package general;

import eyes.Face;
import eyes.GetDifferencesOp;
import eyes.MixImagesOp;
import eyes.TransformSequence;
import eyes.verifier.FaceVerifier;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.image.BufferedImage;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextPane;
import javax.swing.border.BevelBorder;

/**
 * Main panel that contains the EyesDetector in 
 * a step by step mode.
 * It has some panels with the background image's result
 * of each step in processing.
 */
@SuppressWarnings("serial")
public class StepByStep extends JPanel {

	/**
	 * Size by default of the eye 
	 */
	private static final int DEFAULT_HE = 20;
	/**
	 * Default for the width spinner. The first step reads both spinners and passes height, then
	 * width, to TransformSequence, so a run with untouched spinners uses 20 by 40.
	 */
	private static final int DEFAULT_WE = 40;
	/**
	 * Number of the panels that will be showing
	 * the background images
	 */
	private static final int NUMPANELS = 9;
	/**
	 * Number of columns of the grid of the panels in
	 * the center
	 */
	private static final int NUMCOLUMNS = 3;
	/**
	 * Number of rows of the grid of the panels in
	 * the center
	 */
	private static final int NUMROWS = 3;
	/**
	 * Name of the button specifying the next step
	 */
	private static final String TEXT_NEXTSTEP = "Next step: ";
	
	private JPanel sidebarPanel = null;  //  @jve:decl-index=0:visual-constraint="640,191"
	private JPanel imagesPanel = null;
	private JButton nextStepButton = null;
	private JLabel jLabel = null;
	private JSpinner heightEyeSpinner = null;  //  @jve:decl-index=0:visual-constraint="806,206"
	private JLabel jLabel1 = null;
	private JSpinner widthEyeSpinner = null;  //  @jve:decl-index=0:visual-constraint="803,238"
	private JScrollPane jScrollPane = null;
	private JTextPane descriptionPane = null;  //  @jve:decl-index=0:visual-constraint="807,267"
	/**
	 * Filled lazily by getCanvasPanel and laid out in index order, left to right and then top to
	 * bottom. Panel 0 holds the original image. A normal step numbered n writes to panel n-1, and
	 * the last panel receives the original with the detected eyes drawn on it.
	 */
	private CanvasPanel[] panels = new CanvasPanel[NUMPANELS];
	/**
	 * Null until the first click and again after initProcess. A new one is built at the start of
	 * every run, so spinner values changed between runs take effect.
	 */
	private TransformSequence transform = null;  //  @jve:decl-index=0:
	/**
	 * Raw Vector returned by the final step. It holds the eye candidates that are handed to
	 * FaceVerifier and later to CandidatesPanel.
	 */
	private Vector faces = null;  //  @jve:decl-index=0:
	private JPanel centerPanel = null;  //  @jve:decl-index=0:visual-constraint="183,18"
	private JLabel candidatesInfoLabel = null;
	private JButton showCandidatesButton = null;  //  @jve:decl-index=0:visual-constraint="177,176"
	
	/**
	 * Raw output of the latest step and the input to the next one. performNormalStep also uses it
	 * as the reference when it shows what a step changed. It starts as the loaded original.
	 */
	private BufferedImage lastImage = null;
	
	/**
	 * Constructor
	 */
	public StepByStep(){
		initialize();
	}
	/**
	 * Sets the image that will be shown and processed
	 * @param path path of the file containing the image
	 */
	public void setImage(String path) {
		getCanvasPanel(0).setImage(path);
		// With no image loaded there is nothing to step through.
		if(getCanvasPanel(0).getImage()==null) return;
		initProcess();
	}
	/**
	 * Initiates the panel in order to process a new image
	 * Enables some widgets.
	 */
	private void initProcess(){
		// The button label names the step the next click will run; at this point that is
		// GRAYSCALE.
		getNextStepButton().setEnabled(true);
		getNextStepButton().setText(TEXT_NEXTSTEP+TransformSequence.getStepName(TransformSequence.GRAYSCALE));
		// Candidates exist only after the final step, so the button stays off until
		// performLastStep finds at least one.
		getShowCandidatesButton().setEnabled(false);
		getCandidatesInfoLabel().setText("Original image");
		getDescriptionPane().setText("<font color=\"#003366\">This panel represents the original image." +
				"</font>");
		// The spinners are editable only between runs; performNextStep disables them once it has
		// read the sizes.
		getWidthEyeSpinner().setEnabled(true);
		getHeightEyeSpinner().setEnabled(true);
		
		// The loop starts at 1 so panel 0 keeps the loaded image, which lets a reset rerun the
		// same picture.
		for(int i=1;i<NUMPANELS;i++)
			getCanvasPanel(i).clearImage();
		// Dropping the transform makes the next click take the first branch of performNextStep and
		// start a fresh sequence.
		transform = null;
		// The cast requires the panel's image to be a BufferedImage, because every step consumes
		// lastImage as one.
		lastImage = (BufferedImage)getCanvasPanel(0).getImage();
	}
	/**
	 * Perform a step in the processing of the image.
	 * Updates the information of the widgets in side panel.
	 */
	private void performNextStep(){
		// The INITIAL check also covers a transform that exists but has not run a step yet.
		if(transform==null ||transform.getCurrentStep()==TransformSequence.INITIAL){
			// A default JSpinner model holds Integer values, so this cast holds. From here on the
			// sizes stay fixed for the whole run.
			int he = ((Integer)getHeightEyeSpinner().getValue()).intValue();
			int we = ((Integer)getWidthEyeSpinner().getValue()).intValue();
			transform = new TransformSequence(he,we);
			getHeightEyeSpinner().setEnabled(false);
			getWidthEyeSpinner().setEnabled(false);
			// The first step's output goes on no panel. It only becomes lastImage for the next
			// step, and the label and description report it as grayscale.
			lastImage = (BufferedImage)transform.applyNextStep(lastImage);
			getNextStepButton().setText(TEXT_NEXTSTEP+TransformSequence.getStepName(transform.getNextStep()));
			getCandidatesInfoLabel().setText("GrayScale");
			getDescriptionPane().setText(getDescriptionStep(transform.getCurrentStep()));
		}
		else if(transform.isDone()){
			// A finished sequence is reset rather than advanced. initProcess rearms the same
			// loaded image, and the click after that starts a new transform.
			initProcess();
		}
		else if(transform.getNextStep()==(NUMPANELS-1)){
			// With NUMPANELS at 9 this is the step numbered 8. Its result is a Vector of
			// candidates rather than an image, so it needs its own handler.
			performLastStep();
		}
		else
			performNormalStep();
	}
	/**
	 * Perform the next step in the list of steps, being
	 * it not the first step confirmation nor the last one.
	 */
	private void performNormalStep(){
		// Read before applyNextStep, so it still holds the number of the step about to run. That
		// number picks the target panels below.
		int nowStep = transform.getNextStep();
		
		// Example: for a step numbered 4, its image goes to panel 3 and, if the step is
		// PAIROFEYES, the mixed image goes to panel 4.
		BufferedImage newImage = (BufferedImage)transform.applyNextStep(lastImage);
		
		// A step without a case here still advances the sequence and lastImage, but it puts
		// nothing on screen.
		switch(transform.getCurrentStep()){
			case TransformSequence.EIGHTNEIGH:
				// The first binary result is shown as it is, since there is no earlier binary
				// image to compare it with.
				getCanvasPanel(nowStep-1).setImage(newImage);
				break;
			case TransformSequence.REMOVELARGE:
			case TransformSequence.REMOVESPARSE:
			case TransformSequence.MARKANALOG:
			case TransformSequence.REMOVENOTEYES:
			case TransformSequence.PAIROFEYES:
				// Later steps are shown as their difference from their input. The comparison uses
				// lastImage before it is replaced at the end of this method.
				GetDifferencesOp gd = new GetDifferencesOp(lastImage);
				BufferedImage imgrgb = gd.filter(newImage,null);
				getCanvasPanel(nowStep-1).setImage(imgrgb);
				break;
		}
		
		// PAIROFEYES alone fills two panels: the difference goes in nowStep-1, and its result
		// combined with the original from panel 0 goes in nowStep.
		if(transform.getCurrentStep()==TransformSequence.PAIROFEYES){
			MixImagesOp mio = new MixImagesOp((BufferedImage)getCanvasPanel(0).getImage());
			BufferedImage mixed = mio.filter(newImage, null);
			getCanvasPanel(nowStep).setImage(mixed);
		}
		
		getNextStepButton().setText(TEXT_NEXTSTEP+TransformSequence.getStepName(transform.getNextStep()));
		
		// getNextStep()-1 is the step that just ran, so the label names the image now on screen.
		getCandidatesInfoLabel().setText(TransformSequence.getStepName(transform.getNextStep()-1));
		
		getDescriptionPane().setText(getDescriptionStep(transform.getCurrentStep()));
		
		// The raw result is kept, not the difference or mixed image, so the next step and the next
		// comparison work on pipeline data.
		lastImage = newImage;
	}
	/**
	 * Perform the last step, where
	 * eyes patterns and eyes positions are processed
	 */
	private void performLastStep(){
		// The cast assumes the final step returns a Vector. Its size is the candidate count
		// reported below.
		faces = (Vector)transform.applyNextStep(lastImage);
		getCandidatesInfoLabel().setText("It has been found "+faces.size()+" eyes candidates.");
		// With no candidates the button keeps the disabled state that initProcess gave it, so
		// performShowCandidates is reached only after a run that found some.
		if(faces.size()>0){
			getShowCandidatesButton().setEnabled(true);
		}
//		Process faces and shows eyes
		FaceVerifier verifier = new FaceVerifier();
		// A null result leaves the last panel empty; only a verified face gets drawn.
		Face detected = verifier.verify(faces);
		if(detected != null){
			// The last panel first receives the original image, and the eye pair of the verified
			// face is then drawn over it.
			getCanvasPanel(NUMPANELS-1).setImage(getCanvasPanel(0).getImage());
			getCanvasPanel(NUMPANELS-1).drawEyes(detected.getPair());
		}
		
		// No further step name is shown. Once the sequence reports done, performNextStep turns the
		// next click into initProcess.
		getNextStepButton().setText("Reset");
		getDescriptionPane().setText(getDescriptionStep(transform.getCurrentStep()));
		
	}
	/**
	 * Get the description of each step
	 * with HTML tags
	 * @param step number of the step
	 * @return HTML description of the step, empty if unknown
	 */
	private String getDescriptionStep(int step) {
		// Starts empty, so any step number without a case, such as INITIAL, yields an empty
		// description.
		String result = "";
		
		switch(step){
		case TransformSequence.GRAYSCALE:
			result = "<h2>Grayscale</h2><font color=\"#003366\"> Color images can be turned into gray level ones easily, so this panel represents the original image but in <b>gray level</b>.</font>";
			break;
		case TransformSequence.EIGHTNEIGH:
			result = "<h2>Eight neighbourhoods</h2><font color=\"#003366\"> It is formed by image patchs in the imput image that are " +
					"roughly as large as an eye and <b>darker than their neighborhoods</b>. </n> Each pixel's " +
					" intensity has been <b>compared to the average intensity of its eight neighborhood</b> image patches. " +
					"If the pixel was darker than most of its neighbors, it has been marked as an eye-analogue pixel (pixels in white)." +
					"</font>";
			break;
		case TransformSequence.REMOVELARGE:
			result = "<h2>Remove Large</h2><font color=\"#003366\"> If a group of eye-analogue pixels form an image patch " +
					"that is large enough; its <b>length or width is larger</b> than given, such connected pixels are removed. </n> We can see the differences with the previous image in yellow.</font>";
			break;
		case TransformSequence.REMOVESPARSE:
			result = "<h2>Remove sparse pixels</h2><font color=\"#003366\"> Nearly all pixels between the " +
					"upper and the lower eyelids are eye-analogue pixels. " +
					"Because of it, if in an eye-analogue pixel's neighborhood region there are too few eye-analogue pixels, " +
					"it must not be a pixel in the eye region, so it's removed. </n> We can see the differences with the previous image in yellow.</font>";
			break;
		case TransformSequence.MARKANALOG:
			result = "<h2>Mark analog</h2><font color=\"#003366\"> Some regions in the eye are relatively darker than the other, so there " +
					"may be a few pixels near these parts that had not been marked as eye-analogue pixels. They have been " +
					"<b>marked as eye-analogue pixels if there is enough eye-analogue pixels in its neighborhood</b>. We can see these pixels in blue.</font>";
			break;
		case TransformSequence.REMOVENOTEYES:
			result = "<h2>Remove not likely eyes</h2><font color=\"#003366\"> In this step there have been removed those image patches " +
					"formed by connected eye-analogue pixels that are <b>not likely to be eyes</b>: those that are too large," +
					" too small, or whose orientation is near vertical. We can see the patches that have been removed" +
					" in yellow.</font>";
			break;
		case TransformSequence.PAIROFEYES:
			result = "<h2>Select eye-analogue segments</h2><font color=\"#003366\"> An image patch in the input image is marked as a possible face if <b>" +
					"two eye-analogue segments's relative distance is like that of two eyes</b> in a face. We can see the patches " +
					"that have been removed" +
					" in yellow and we can also see the results imposed on the original image.</font>";
			break;
		case TransformSequence.FINALMASK:
			result = "<h2>Final mask</h2><font color=\"#003366\"> The line connecting the two centroids determines the rotation angle. " +
					"The image has been <b>rotated and re-scaled to a normalized size</b>. " +
					"Then a face mask has been aplied to remove some " +
					"pixels near-boundary pixels in the normalized image patch.</font>";
			break;
		}
		
		return result;
	}
	/**
	 * Shows in a new Frame the candidates
	 * of eyes.
	 */
	private void performShowCandidates(){
		// Built from the original image in panel 0 and the candidate vector of the latest run.
		// Each click opens another independent frame.
		CandidatesPanel p = new CandidatesPanel(
				(BufferedImage)getCanvasPanel(0).getImage(), faces);
		JFrame f = new JFrame("Face Candidates");
		// "Center" is the string form of BorderLayout.CENTER.
		f.getContentPane().add("Center",p);
		f.pack();
		// show() is the deprecated equivalent of setVisible(true).
		f.show();
	}
	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
        // The sidebar with the controls goes on the west, and the image grid with its info row
        // fills the center.
        this.setLayout(new BorderLayout());
        this.add(getSidebarPanel(), java.awt.BorderLayout.WEST);
        this.add(getCenterPanel(), java.awt.BorderLayout.CENTER);
        this.setPreferredSize(new Dimension(750, 450));
        
        // Replaces the plain text set in getDescriptionPane with HTML, now that the pane's content
        // type is text/html.
        getDescriptionPane().setText("<font color=\"#003366\">No image loaded</font>");
	}

	/**
	 * This method initializes sidebarPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getSidebarPanel() {
		// Row 0 holds the next-step button across both columns. Rows 1 and 2 pair each label with
		// its spinner, and row 3 holds the description scroll pane.
		if (sidebarPanel == null) {
			sidebarPanel = new JPanel();
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			// Weight 1 in both directions makes the description cell the only one that grows, so
			// extra sidebar height goes to it.
			gridBagConstraints5.weightx = 1.0D;
			gridBagConstraints5.weighty = 1.0D;
			gridBagConstraints5.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints5.anchor = java.awt.GridBagConstraints.SOUTH;
			gridBagConstraints5.gridy = 3;
			gridBagConstraints5.gridwidth = 2;
			gridBagConstraints4.gridx = 1;
			gridBagConstraints4.gridy = 2;
			gridBagConstraints3.gridy = 2;
			gridBagConstraints3.gridx = 0;
			gridBagConstraints2.gridy = 1;
			gridBagConstraints2.gridx = 1;
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints.gridwidth = 2;
			gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
			gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints2.weighty = 0.0D;
			gridBagConstraints2.weightx = 0.0D;
			sidebarPanel.setLayout(new GridBagLayout());
			sidebarPanel.add(getNextStepButton(), gridBagConstraints);
			sidebarPanel.add(getJLabel(), gridBagConstraints1);
			sidebarPanel.add(getHeightEyeSpinner(), gridBagConstraints2);
			sidebarPanel.add(getJLabel1(), gridBagConstraints3);
			sidebarPanel.add(getWidthEyeSpinner(), gridBagConstraints4);
			sidebarPanel.add(getJScrollPane(), gridBagConstraints5);
			// The dark blue matches the #003366 used inside the HTML descriptions.
			sidebarPanel.setBackground(new java.awt.Color(0,51,102));
		}
		return sidebarPanel;
	}

	/**
	 * This method initializes imagesPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getImagesPanel() {
		if (imagesPanel == null) {
			imagesPanel = new JPanel();
			// Three rows by three columns gives exactly the 9 cells that NUMPANELS fills.
			GridLayout gridLayout = new GridLayout();
			gridLayout.setRows(NUMROWS);
			gridLayout.setColumns(NUMCOLUMNS);
			imagesPanel.setLayout(gridLayout);
			imagesPanel.setBackground(new java.awt.Color(0,51,102));
			for(int i=0;i<NUMPANELS;i++){
				// Passing the index keeps panel i at grid position i, read left to right, then top
				// to bottom.
				imagesPanel.add(getCanvasPanel(i),i);
			}
		}
		return imagesPanel;
	}
	/**
	 * Returns the panel at a given index
	 * @param index position of the panel in the grid
	 * @return CanvasPanel
	 */
	private CanvasPanel getCanvasPanel(final int index){
		// Index must be 0 to NUMPANELS-1; any other value throws ArrayIndexOutOfBoundsException
		// from the array. Each panel is built once and then reused.
		if(panels[index]==null){
			panels[index] = new CanvasPanel();
			panels[index].setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
			panels[index].setSize(200, 150);
			panels[index].setAutoAdjust(true);
			// Clicking a panel opens its current image in a fresh CanvasPanel inside a scroll
			// pane. Every click opens another frame.
			panels[index].addMouseListener(new java.awt.event.MouseListener() { 
				// Keeps the panel index for the window title, which uses the step name of index+1;
				// the last panel, past the last step, takes the last step's name.
				private int curIndex = index;
    			public void mouseClicked(java.awt.event.MouseEvent e) {   
        			CanvasPanel p = new CanvasPanel();
        			// The image object is handed over as it is; the grid cell and the new window
        			// show the same image.
        			p.setImage(((CanvasPanel)e.getSource()).getImage());
        			JScrollPane jScrollPane = new JScrollPane();
		            jScrollPane.setViewportView(p);
        			// Example: clicking panel 2 titles the window with the name of step 3.
        			JFrame f = new JFrame("EyesDetector: "+TransformSequence.getStepName(Math.min(curIndex+1,TransformSequence.FINALMASK)));
        			f.getContentPane().add("Center",jScrollPane);
        			f.pack();
        			f.show();
    			}
                public void mouseReleased(java.awt.event.MouseEvent e) {} 
                public void mousePressed(java.awt.event.MouseEvent e) {} 
                public void mouseExited(java.awt.event.MouseEvent e) {} 
                public void mouseEntered(java.awt.event.MouseEvent e) {} }
    		);
		}
		return panels[index];
	}

	/**
	 * This method initializes nextStepButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getNextStepButton() {
		if (nextStepButton == null) {
			nextStepButton = new JButton();
			// Disabled until setImage loads an image; initProcess is the only place that enables
			// it.
			nextStepButton.setText("Please, load an image");
			nextStepButton.setEnabled(false);
			nextStepButton.setBackground(new java.awt.Color(0,51,102));
			nextStepButton.setForeground(new java.awt.Color(158,191,210));
			// The icon is loaded from the resources folder at the classpath root.
			nextStepButton.setIcon(new ImageIcon(getClass().getResource("/resources/next-sail.png")));
			// LEADING places the text before the icon.
			nextStepButton.setHorizontalTextPosition(javax.swing.SwingConstants.LEADING);
			nextStepButton.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {    
					// Every click goes through performNextStep, whatever the label says. That
					// method decides between starting a run, a middle step, the last step and a
					// reset.
					performNextStep();
				}
			});
		}
		return nextStepButton;
	}

	/**
	 * This method initializes jLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabel() {
		if (jLabel == null) {
			jLabel = new JLabel();
			jLabel.setText("Eye Height:");
			jLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
			jLabel.setBackground(new java.awt.Color(0,51,102));
			jLabel.setForeground(new java.awt.Color(158,191,210));
		}
		return jLabel;
	}

	/**
	 * This method initializes heightEyeSpinner	
	 * 	
	 * @return javax.swing.JSpinner	
	 */
	private JSpinner getHeightEyeSpinner() {
		if (heightEyeSpinner == null) {
			heightEyeSpinner = new JSpinner();
			// A default JSpinner uses a number model with Integer values and no bounds, so any
			// integer, including zero or a negative value, reaches TransformSequence.
			heightEyeSpinner.setValue(new Integer(DEFAULT_HE));
			heightEyeSpinner.setBackground(new java.awt.Color(230,236,240));
			heightEyeSpinner.setForeground(new java.awt.Color(230,236,240));
		}
		return heightEyeSpinner;
	}

	/**
	 * This method initializes jLabel1	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabel1() {
		if (jLabel1 == null) {
			jLabel1 = new JLabel();
			jLabel1.setText("Eye Width:");
			jLabel1.setForeground(new java.awt.Color(158,191,210));
		}
		return jLabel1;
	}

	/**
	 * This method initializes widthEyeSpinner	
	 * 	
	 * @return javax.swing.JSpinner	
	 */
	private JSpinner getWidthEyeSpinner() {
		if (widthEyeSpinner == null) {
			widthEyeSpinner = new JSpinner();
			widthEyeSpinner.setValue(new Integer(DEFAULT_WE));
		}
		return widthEyeSpinner;
	}

	/**
	 * This method initializes jScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setViewportView(getDescriptionPane());
			// With no horizontal bar, the HTML text wraps to the sidebar width. The small
			// preferred height is offset by the row's weight in the sidebar layout.
			jScrollPane.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			jScrollPane.setPreferredSize(new java.awt.Dimension(200,24));
		}
		return jScrollPane;
	}

	/**
	 * This method initializes descriptionPane	
	 * 	
	 * @return javax.swing.JTextPane	
	 */
	private JTextPane getDescriptionPane() {
		if (descriptionPane == null) {
			descriptionPane = new JTextPane();
			// This plain text is set before the content type switches to HTML; initialize
			// overwrites it afterwards.
			descriptionPane.setText("No image loaded");
			descriptionPane.setEditable(false);
			descriptionPane.setBackground(new java.awt.Color(230,236,240));
			descriptionPane.setContentType("text/html");
		}
		return descriptionPane;
	}

	/**
	 * This method initializes centerPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getCenterPanel() {
		if (centerPanel == null) {
			centerPanel = new JPanel();
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 1;
			gridBagConstraints7.gridy = 1;
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.gridy = 1;
			// The info label stretches horizontally, so the candidates button at its right keeps
			// its natural size.
			gridBagConstraints6.weightx = 1.0D;
			gridBagConstraints6.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.gridy = 0;
			gridBagConstraints11.gridwidth = 2;
			gridBagConstraints11.fill = java.awt.GridBagConstraints.BOTH;
			// The image grid spans both columns and takes all spare height, leaving the info row
			// its minimal height.
			gridBagConstraints11.weighty = 1.0D;
			gridBagConstraints11.weightx = 1.0D;
			centerPanel.setLayout(new GridBagLayout());
			centerPanel.add(getImagesPanel(), gridBagConstraints11);
			centerPanel.add(getCandidatesInfoLabel(), gridBagConstraints6);
			centerPanel.add(getShowCandidatesButton(), gridBagConstraints7);
			centerPanel.setBackground(new java.awt.Color(158,191,210));
		}
		return centerPanel;
	}

	/**
	 * This method initializes candidatesInfoLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getCandidatesInfoLabel() {
		if (candidatesInfoLabel == null) {
			candidatesInfoLabel = new JLabel();
			candidatesInfoLabel.setText("No image loaded");
			candidatesInfoLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
			candidatesInfoLabel.setBackground(new java.awt.Color(158,191,210));
			candidatesInfoLabel.setEnabled(true);
			candidatesInfoLabel.setForeground(new java.awt.Color(0,51,102));
		}
		return candidatesInfoLabel;
	}

	/**
	 * This method initializes showCandidatesButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getShowCandidatesButton() {
		if (showCandidatesButton == null) {
			showCandidatesButton = new JButton();
			// Enabled only by performLastStep when candidates exist, and disabled again by
			// initProcess at each new run.
			showCandidatesButton.setEnabled(false);
			showCandidatesButton.setText("Show Candidates");
			showCandidatesButton.setForeground(new java.awt.Color(158,191,210));
			showCandidatesButton.setBackground(new java.awt.Color(0,51,102));
			showCandidatesButton.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {
					performShowCandidates();
				}
			});
		}
		return showCandidatesButton;
	}

}  //  @jve:decl-index=0:visual-constraint="12,21"
