/*
 * Shows the candidate faces found in one image and lets the user step through them one at a time.
 * The constructor asks FaceVerifier for the best-matching face, then shows candidate 0. For each
 * candidate, showCurrentFace marks its eye pair on the full image in the scrolling right pane and
 * shows its mask in the left pane. A green border marks the verifier's pick and a red one every
 * other candidate. The Previous and Next buttons move currentFace by one and redraw, and their
 * enabled states keep the index in range.
 */
package general;

import eyes.Face;
import eyes.verifier.FaceVerifier;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.SwingConstants;

public class CandidatesPanel extends JPanel {

	private CanvasPanel canvasPanel = null;
	private JButton prevButton = null;
	private JButton nextButton = null;
	private Vector faces = null;
	private BufferedImage image;
	private int currentFace = -1;
	private Face face = null;
	private JSplitPane jSplitPane = null;
	private JScrollPane jScrollPane = null;
	private CanvasPanel canvasPanelMask = null;

	/**
	 * initialize must run first because it builds the buttons and canvases that showCurrentFace
	 * updates, and faces and face must be set before showCurrentFace reads them.
	 */
	public CandidatesPanel(BufferedImage image, Vector faces) {
		super();
		initialize();
		this.faces = faces;
		this.image = image;
		currentFace = 0;

		FaceVerifier verifier = new FaceVerifier();
		// The verifier's pick is kept so that each candidate can be compared with it as the user
		// steps through.
		face = verifier.verify(faces);

		getCanvasPanel().setImage(image);
		showCurrentFace();

	}

	private void showCurrentFace() {
		// With an empty vector nothing is shown, and both buttons keep the disabled state they
		// were created with.
		if (currentFace < 0 || currentFace > faces.size() - 1) {
			return;
		}
		Face curFace = (Face) faces.get(currentFace);

		// Candidates are compared by eye coordinates, not by reference, so any Face with the same
		// left and right points as the pick gets the green border.
		if (curFace.getPair().left.equals(face.getPair().left)
				&& curFace.getPair().right.equals(face.getPair().right)) {
			this.setBorder(BorderFactory.createLineBorder(Color.green, 5));
		} else {
			this.setBorder(BorderFactory.createLineBorder(Color.red, 5));
		}

		getCanvasPanel().drawEyes(curFace.getPair());
		// CanvasPanel.setImage resets the preferred size to the mask's own size, so the 240 by 240
		// size must be applied after it.
		getCanvasPanelMask().setImage(curFace.getFace());
		getCanvasPanelMask().setPreferredSize(new Dimension(240, 240));

		// Disabling the buttons at the ends keeps currentFace within 0 to size minus 1, so the
		// handlers change it without checks. With one face, both buttons end up disabled.
		if (currentFace == faces.size() - 1) {
			getNextButton().setEnabled(false);
		} else {
			getNextButton().setEnabled(true);
		}
		if (currentFace == 0) {
			getPrevButton().setEnabled(false);
		} else {
			getPrevButton().setEnabled(true);
		}

	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {

		GridBagConstraints consGridBagConstraints2 = new GridBagConstraints();
		GridBagConstraints consGridBagConstraints4 = new GridBagConstraints();
		GridBagConstraints consGridBagConstraints3 = new GridBagConstraints();

		// The split pane spans both columns of row 0 and takes all the extra space, while the two
		// buttons share row 1 equally.
		consGridBagConstraints4.weightx = 1.0D;
		consGridBagConstraints4.weighty = 1.0D;
		consGridBagConstraints4.fill = GridBagConstraints.BOTH;
		consGridBagConstraints4.gridx = 0;
		consGridBagConstraints4.gridy = 0;
		consGridBagConstraints4.gridwidth = 2;
		consGridBagConstraints3.gridx = 1;
		consGridBagConstraints3.gridy = 1;
		consGridBagConstraints3.weightx = 0.5D;
		consGridBagConstraints2.gridx = 0;
		consGridBagConstraints2.gridy = 1;
		consGridBagConstraints2.weightx = 0.5D;
		this.setLayout(new GridBagLayout());
		this.add(getPrevButton(), consGridBagConstraints2);
		this.add(getNextButton(), consGridBagConstraints3);
		this.add(getJSplitPane(), consGridBagConstraints4);

		this.setSize(370, 191);
		this.setBorder(BorderFactory.createLineBorder(Color.white, 5));
		this.setBackground(new Color(158, 191, 210));
	}

	private CanvasPanel getCanvasPanel() {
		if (canvasPanel == null) {
			canvasPanel = new CanvasPanel();

		}
		return canvasPanel;
	}

	/**
	 * This method initializes prevButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getPrevButton() {
		if (prevButton == null) {
			prevButton = new JButton();
			prevButton.setText(" Previous Candidate");
			prevButton.setEnabled(false);
			prevButton.setBackground(new Color(0, 51, 102));
			prevButton.setForeground(new Color(158, 191, 210));
			prevButton.setIcon(new ImageIcon(getClass().getResource(
					"/resources/previos-sail.png")));

			prevButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Only reachable when currentFace is above 0, since the button is disabled at
					// the first candidate.
					currentFace--;
					showCurrentFace();
				}
			});
		}
		return prevButton;
	}

	/**
	 * This method initializes nextButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getNextButton() {
		if (nextButton == null) {
			nextButton = new JButton();
			nextButton.setText("Next Candidate ");
			nextButton.setEnabled(false);
			nextButton.setBackground(new Color(0, 51, 102));
			nextButton.setForeground(new Color(158, 191, 210));
			nextButton.setIcon(new ImageIcon(getClass().getResource(
					"/resources/next-sail.png")));
			nextButton.setHorizontalTextPosition(SwingConstants.LEADING);

			nextButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Only reachable below the last index, since the button is disabled on the
					// last candidate.
					currentFace++;
					showCurrentFace();
				}
			});
		}
		return nextButton;
	}

	/**
	 * This method initializes jSplitPane
	 * 
	 * @return javax.swing.JSplitPane
	 */
	private JSplitPane getJSplitPane() {
		if (jSplitPane == null) {
			jSplitPane = new JSplitPane();
			// Left pane holds the mask and right pane holds the full image, which scrolls when it
			// is larger than the viewport.
			jSplitPane.setLeftComponent(getCanvasPanelMask());
			jSplitPane.setRightComponent(getJScrollPane());
			jSplitPane.setDividerSize(5);
			jSplitPane.setBorder(BorderFactory.createLineBorder(new Color(158,
					191, 210), 3));
			jSplitPane.setBackground(new Color(158, 191, 210));
		}
		return jSplitPane;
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
	 * This method initializes canvasPanelMask
	 * 
	 * @return general.CanvasPanel
	 */
	private CanvasPanel getCanvasPanelMask() {
		if (canvasPanelMask == null) {
			canvasPanelMask = new CanvasPanel();
			// With autoAdjust the mask is stretched to fill the panel, so the preferred size set
			// here fixes how large it appears.
			canvasPanelMask.setAutoAdjust(true);
			canvasPanelMask.setPreferredSize(new Dimension(150, 150));
		}
		return canvasPanelMask;
	}

}
