package general;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.io.File;
import java.io.IOException;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Main panel of EyesDetector
 * Contains the buttons to load an image
 * and other widgets to shows us the way in which
 * the project is being processed.
 */
@SuppressWarnings("serial")
public class TopPanel extends JPanel {

	private JPanel jPanel = null;  //  @jve:decl-index=0:visual-constraint="108,11"
	private JLabel jLabel = null;
	private JComboBox modeCombo = null;
	private JButton jButtonLoad = null;
	private JPanel cardPanel = null;  //  @jve:decl-index=0:visual-constraint="217,21"
	private OneExecution oneExecution = null;
	private StepByStep stepByStep = null;
	private JButton jButton = null;

	/**
	 * Constructor method 
	 *
	 */
	public TopPanel() {
		initialize();
	}


	/**
	 * Initializer method
	 * 	
	 */
	private void initialize() {
        this.setLayout(new BorderLayout());
        this.add(getJPanel(), java.awt.BorderLayout.NORTH);
        this.add(getCardPanel(), java.awt.BorderLayout.CENTER);
        this.setSize(new Dimension(656, 455));
	}

	/**
	 * This method initializes jPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {
			jPanel = new JPanel();
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints1.weightx = 1.0D;
			gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.gridx = 2;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.gridy = 1;
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			// The large internal padding widens the title label so that the buttons sit to its
			// right.
			gridBagConstraints.ipadx = 527;
			gridBagConstraints.ipady = 30;
			gridBagConstraints.gridwidth = 2;
			gridBagConstraints3.gridx = 2;
			gridBagConstraints3.gridy = 0;
			jPanel.setLayout(new GridBagLayout());
			jPanel.add(getJLabel(), gridBagConstraints);
			jPanel.add(getJButtonLoad(), gridBagConstraints2);
			jPanel.add(getModeCombo(), gridBagConstraints1);
			jPanel.add(getJButton(), gridBagConstraints3);
			jPanel.setBackground(new java.awt.Color(230,236,240));
		}
		return jPanel;
	}

	/**
	 * This method initializes jLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabel() {
		if (jLabel == null) {
			jLabel = new JLabel();
			jLabel.setText("Eyes Detector");
			jLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
			jLabel.setForeground(new java.awt.Color(0,51,102));
			jLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 18));
		}
		return jLabel;
	}

	/**
	 * This method initializes modeCombo	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getModeCombo() {
		// The combo items are the card names, so performChangeCardPanel can show a card by the
		// selected item's text. The names must stay equal to the keys used in getCardPanel.
		String comboBoxItems[] = { 
				getOneExecution().getName(),getStepByStep().getName() };
		if (modeCombo == null) {
			modeCombo = new JComboBox<String>(comboBoxItems);
			modeCombo.setVisible(true);
			modeCombo.setBackground(new java.awt.Color(0,51,102));
			modeCombo.setForeground(new java.awt.Color(158,191,210));
			modeCombo.addItemListener(new java.awt.event.ItemListener() { 
				public void itemStateChanged(java.awt.event.ItemEvent e) {    
					// A selection change fires a deselect event for the old item and a select
					// event for the new one. Both show a card, and the later one leaves the new
					// card visible.
					performChangeCardPanel((String)e.getItem());
				}
			});
		}
		return modeCombo;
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
			jButtonLoad.setForeground(new java.awt.Color(158,191,210));
			jButtonLoad.setRolloverEnabled(false);
			jButtonLoad.setBackground(new java.awt.Color(0,51,102));
			jButtonLoad.setIcon(new ImageIcon(getClass().getResource("/resources/fileopen.png")));
			jButtonLoad.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {    
					performLoadFile();
				}
			});
		}
		return jButtonLoad;
	}

	/**
	 * This method initializes cardPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getCardPanel() {
		if (cardPanel == null) {
			cardPanel = new JPanel();
			// CardLayout shows the first card added, "Run All", until the mode combo changes it.
			cardPanel.setLayout(new CardLayout());
			cardPanel.add(getOneExecution(), getOneExecution().getName());
			cardPanel.add(getStepByStep(), getStepByStep().getName());
		}
		return cardPanel;
	}

	/**
	 * This method initializes oneExecution	
	 * 	
	 * @return general.OneExecution	
	 */
	private OneExecution getOneExecution() {
		if (oneExecution == null) {
			oneExecution = new OneExecution();
			// This name is both the card key and the combo text.
			oneExecution.setName("Run All");
		}
		return oneExecution;
	}

	/**
	 * This method initializes stepByStep	
	 * 	
	 * @return general.StepByStep	
	 */
	private StepByStep getStepByStep() {
		if (stepByStep == null) {
			stepByStep = new StepByStep();
			stepByStep.setName("Step By Step");
		}
		return stepByStep;
	}
	/**
	 * Loads an image file
	 * and sets that file as background
	 * for each mode's panel.
	 */
	private void performLoadFile(){
		JFileChooser jfile = new JFileChooser();
		// The dialog is positioned relative to the load button.
		int returnval = jfile.showOpenDialog(jButtonLoad);
		String path = "";
		if(returnval == JFileChooser.APPROVE_OPTION){
			File file = jfile.getSelectedFile();
			try {
				path = file.getCanonicalPath();
			} catch (IOException e1) {
				e1.printStackTrace();
			}			
			// The fields are read directly. initialize has already created both panels through
			// getCardPanel, so neither is null here.
			oneExecution.setImage(path);
			stepByStep.setImage(path);
		}
	}
	/**
	 * Change the card Panel to another one,
	 * depending on the option selected in the
	 * selector of mode.
	 * @param panel name of the card to show
	 */
	private void performChangeCardPanel(String panel){
		CardLayout cl = (CardLayout)getCardPanel().getLayout();
		cl.show(getCardPanel(), panel);
	}

	/**
	 * This method initializes jButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton() {
		if (jButton == null) {
			jButton = new JButton();
			jButton.setIcon(new ImageIcon(getClass().getResource("/resources/search.png")));
			jButton.setPreferredSize(new java.awt.Dimension(64,64));
		}
		return jButton;
	}

}  //  @jve:decl-index=0:visual-constraint="10,10"
