package gdl.wizard;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.SoftBevelBorder;

/**
 * This class represents the JPanel of the first wizard page.
 * It offers a JTextField for text input that indicates the source file 
 * location as well as a JButton for running an AWT file dialog. 
 * The panel can be added to any JDialog.
 *
 */
public class WizardPanelFileChooser extends JPanel {

	// -------------- Class variables ----------------
	private JDialog wizardDialog;
	/**
	 * Shared with the other wizard pages. This panel only writes the file location into it.
	 */
	private WizardValueManager wizardValueManager;
	// -------------- Components ------------------------
	private JButton btnFileDialog;
	private JLabel lblTitle;
	private JPanel pnlCenter;
	private JPanel pnlFileChooser;
	private JPanel pnlHeader;
	private JTextField txtFileLocation;
	/** Creates new form WizardPanelFileChooser */
	public WizardPanelFileChooser(JDialog wizardDialog, WizardValueManager wizardValueManager) {
		// Used as the owner of the file dialog opened by the button.
		this.wizardDialog = wizardDialog;
		this.wizardValueManager = wizardValueManager;
		initComponents();
	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents() {
		pnlHeader = new JPanel();
		lblTitle = new JLabel();
		pnlCenter = new JPanel();
		pnlFileChooser = new JPanel();
		txtFileLocation = new JTextField();
		btnFileDialog = new JButton();
		
		setLayout(new BorderLayout());
		pnlHeader.setLayout(new BorderLayout());
		pnlHeader.setBackground(new Color(255, 255, 255));
		pnlHeader.setBorder(BorderFactory.createCompoundBorder(
		new SoftBevelBorder(SoftBevelBorder.LOWERED),
		BorderFactory.createEmptyBorder(5, 2, 5, 2)));
		lblTitle.setFont(new Font("Tahoma", Font.PLAIN, 16));
		lblTitle.setText("Select Source File ...");
		pnlHeader.add(lblTitle, BorderLayout.NORTH);
		
		add(pnlHeader, BorderLayout.NORTH);
		pnlCenter.setLayout(new BorderLayout());
		pnlCenter.setBorder(BorderFactory.createEmptyBorder(30, 1, 1, 1));
		pnlFileChooser.setLayout(new BorderLayout());
		pnlFileChooser.setBorder(BorderFactory.createTitledBorder("XML Source File"));
		txtFileLocation.setPreferredSize(new Dimension(270, 19));
		txtFileLocation.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				txtFileLocationActionPerformed(evt);
			}
		});
		pnlFileChooser.add(txtFileLocation, BorderLayout.CENTER);
		btnFileDialog.setText("Open ...");
		btnFileDialog.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btnFileDialogActionPerformed(evt);
			}
		});
		pnlFileChooser.add(btnFileDialog, BorderLayout.EAST);
		pnlCenter.add(pnlFileChooser, BorderLayout.NORTH);
		add(pnlCenter, BorderLayout.CENTER);
	}
	/**
	 * Pressing Enter in the field stores the typed path in wizardValueManager, as the dialog does.
	 */
	private void txtFileLocationActionPerformed(ActionEvent evt) {
		wizardValueManager.setFileLocation(txtFileLocation.getText());
	}
	private void btnFileDialogActionPerformed(ActionEvent evt) {
		//run the open dialog
		FileDialog fd = new FileDialog(wizardDialog, "Open content file",FileDialog.LOAD);
		fd.setVisible(true);
		//no file is returned when the dialog was cancelled
		if(fd.getFile()!=null){
			// Directory and name are joined without adding a separator. The same string goes to
			// both the text field and the value manager.
			String file = fd.getDirectory()+fd.getFile();
			txtFileLocation.setText(file);
			wizardValueManager.setFileLocation(file);
		}
	}
	
}
