package general;

import javax.swing.JFrame;

/**
 * Starts EyesDetector: a window holding the TopPanel.
 */
public class EyesDetector {

	public static void main(String[] args) {
		JFrame frame = new JFrame("EyesDetector");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.getContentPane().add(new TopPanel());
		frame.pack();
		frame.setVisible(true);
	}
}
