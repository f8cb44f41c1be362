/*
 * Runs FaceDetector on a loaded image in the background and reports its progress. setImage loads
 * the picture into the canvas, builds a detector for it and enables the Detect Eyes button. The
 * button starts a 100 ms Swing Timer and a SwingWorker together. The worker calls detect away from
 * the event thread and then marks the eyes found, or reports none. The timer polls the same
 * detector's transform for the step number and name, shows the final coordinates, and stops itself
 * once the detector reports done. The detector field is shared by both and is replaced on every
 * setImage.
 */
package general;

import eyes.EyesPair;
import eyes.FaceDetector;
import eyes.TransformSequence;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.Timer;

public class OneExecution extends JPanel {

	private JProgressBar jProgressBar = null;
	private JLabel jLabel = null;
	private JPanel jPanel = null;
	private JToolBar jToolBar = null;
	private JButton jButton = null;
	private Image currentImage;
	private Image originalImage;
	private Timer timer=null;
	/**
	 * Package-private; read by the timer handler and the worker, and replaced each time an image
	 * is loaded.
	 */
	FaceDetector detector=null;
	private JScrollPane jScrollPane = null;
	private CanvasPanel canvasPanel = null;
	/**
	 * This is the default constructor
	 */
	public OneExecution() {
		super();
		initialize();
	}
	public void setImage(String path) {
		this.getCanvasPanel().setImage(path);
		// With no image loaded there is nothing to run.
		if(getCanvasPanel().getImage()==null) return;
		detector = new FaceDetector((BufferedImage) getCanvasPanel().getImage());
		this.getJProgressBar().setString("Press run button to start");
		this.getJProgressBar().setValue(0);
		this.getJButton().setEnabled(true);
	}
	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setLayout(new BorderLayout());
		this.add(getJPanel(), BorderLayout.SOUTH);
		this.add(getJToolBar(), BorderLayout.NORTH);
		 this.add(getJScrollPane(), BorderLayout.CENTER);
		this.setBackground(new Color(230, 236, 240));
		this.setPreferredSize(new Dimension(475, 350));
		// Fires every 100 ms on the event thread while running. Until the detector is done, the
		// label shows the size values getHe and getWe report for the current search.
		timer = new Timer(100, new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				TransformSequence trans=detector.getTransform();
				// The transform may not exist yet early in a run, so progress is updated only once
				// it does.
				if(trans!=null) {
					getJProgressBar().setValue(trans.getCurrentStep());
					getJProgressBar().setString(trans.getCurrentStepName());
				}
				if(detector.isDone()) {
					getJProgressBar().setValue(trans.getCurrentStep());
					getJProgressBar().setString("Done");
					EyesPair eyes=detector.getEyes();
					if (eyes!=null)
					getJLabel().setText("Eyes found at: Left("+eyes.left.x+","+eyes.left.y+") Right("+eyes.right.x+","+eyes.right.y+")");
					timer.stop();
				}
					else {
						getJLabel().setText("Searching eyes of size: "+detector.getHe()+" x "+detector.getWe());
					}
			}
		});
	}
	/**
	 * This method initializes jProgressBar
	 * 
	 * @return javax.swing.JProgressBar
	 */
	private JProgressBar getJProgressBar() {
		if (jProgressBar == null) {
			jProgressBar = new JProgressBar();
			// The bar's maximum is PAIROFEYES, so the bar is full when the step number reaches
			// that value.
			jProgressBar.setMaximum(TransformSequence.PAIROFEYES);
			jProgressBar.setEnabled(true);
			jProgressBar.setString("Load an image");
			jProgressBar.setStringPainted(true);
			jProgressBar.setBackground(new Color(158,191,210));
			jProgressBar.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
			jProgressBar.setForeground(new Color(0,51,102));
		}
		return jProgressBar;
	}

	/**
	 * This method initializes jLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	final JLabel getJLabel() {
		if (jLabel == null) {
			jLabel = new JLabel();
			jLabel.setText("");
			jLabel.setForeground(new Color(0,51,102));
			jLabel.setBackground(new Color(0,51,102));
		}
		return jLabel;
	}

	/**
	 * This method initializes jPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {
			jPanel = new JPanel();
			jPanel.setLayout(new BoxLayout(jPanel, BoxLayout.Y_AXIS));
			jPanel.add(getJLabel(), null);
			jPanel.add(getJProgressBar(), null);
			jPanel.setBackground(new Color(230, 236, 240));
		}
		return jPanel;
	}

	/**
	 * This method initializes jToolBar
	 * 
	 * @return javax.swing.JToolBar
	 */
	private JToolBar getJToolBar() {
		if (jToolBar == null) {
			jToolBar = new JToolBar();
			jToolBar.add(getJButton());
			jToolBar.setBackground(new Color(158,191,210));
			jToolBar.setForeground(new Color(230, 236, 240));
		}
		return jToolBar;
	}

	/**
	 * This method initializes jButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButton() {
		if (jButton == null) {
			jButton = new JButton();
			jButton.setText("Detect Eyes");
			jButton.setBackground(new Color(0,51,102));
			jButton.setForeground(new Color(158,191,210));
			jButton.setEnabled(false);
			jButton.setIcon(new ImageIcon(getClass().getResource("/resources/thumbnail.png")));
			jButton.setPreferredSize(new Dimension(32, 32));
			jButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e) {
					performAction();
				}
			});
					}
		return jButton;
	}

	private void performAction() {
		
		// The timer starts before the worker so that polling covers the whole run.
		timer.start(); 
		// run the detection off the event thread
		SwingWorker worker=new SwingWorker(){
			private EyesPair eyes;
			public Object construct() {
				eyes= detector.detect();
				return eyes;
			}
			public void finished() {
				// drawEyes marks the pair on the image already shown without reloading it.
				if (eyes!=null)
				getCanvasPanel().drawEyes(eyes);
				else
					getJLabel().setText("Eyes not found");
			}
		};
		worker.start();
	}
	/**
	 * This method initializes jScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setViewportView(getCanvasPanel());
		}
		return jScrollPane;
	}
	/**
	 * This method initializes canvasPanel	
	 * 	
	 * @return general.CanvasPanel	
	 */
	final CanvasPanel getCanvasPanel() {
		if (canvasPanel == null) {
			canvasPanel = new CanvasPanel();
		}
		return canvasPanel;
	}

}
