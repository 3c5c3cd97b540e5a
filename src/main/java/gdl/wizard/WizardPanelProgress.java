package gdl.wizard;

import gdl.base.GraphExplorerGui;
import gdl.base.ParsingManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.SoftBevelBorder;

/**
 * This class represents the component that is added to the dialog while the 
 * graph parsing is executed. It displays the current parser activities. 
 * 
 */
public class WizardPanelProgress extends JPanel {
	
	//class members
	private WizardValueManager wizardValueManager;
	private GraphExplorerGui gui;
	
	private ParsingManager parsingManager;
	
	//GUI components
	private JLabel lblTitle;
	private JPanel pnlCenter;
	private JPanel pnlHeader;
	private JPanel pnlProgress;
	private JScrollPane scrProgress;
	private JTextArea txtProgress;
	
	/** Creates a new form of the progress component 
	 * @param gui A graph explorer gui object*/
	public WizardPanelProgress(WizardValueManager wizardValueManager, GraphExplorerGui gui){
		// Components are built before the fields are set. This works because parsing starts only
		// on componentShown, and by then both fields have been assigned.
		initComponents();
		this.wizardValueManager = wizardValueManager;
		this.gui = gui;
    }

	private void initComponents() {
		pnlHeader = new JPanel();
		lblTitle = new JLabel();
		pnlCenter = new JPanel();
		pnlProgress = new JPanel();
		scrProgress = new JScrollPane();
		txtProgress = new JTextArea();
		
		// Parsing starts every time the panel is shown, not when it is created. Each showing
		// builds a fresh ParsingManager and parses again.
		addComponentListener(new ComponentAdapter() {
			public void componentShown(ComponentEvent evt) {
				formComponentShown(evt);
			}
		});

		setLayout(new BorderLayout());
		pnlHeader.setLayout(new BorderLayout());
		pnlHeader.setBackground(new Color(255, 255, 255));
		pnlHeader.setBorder(BorderFactory.createCompoundBorder(
		new SoftBevelBorder(SoftBevelBorder.LOWERED),
		BorderFactory.createEmptyBorder(5, 2, 5, 2)));
		lblTitle.setFont(new Font("Tahoma", Font.PLAIN, 16));
		lblTitle.setText("Finishing configuration ...");

		pnlHeader.add(lblTitle, BorderLayout.NORTH);
		add(pnlHeader, BorderLayout.NORTH);
		pnlCenter.setLayout(new GridLayout());
		pnlCenter.setBorder(BorderFactory.createEmptyBorder(30, 1, 10, 1));
		pnlProgress.setLayout(new BorderLayout());
		pnlProgress.setBorder(BorderFactory.createTitledBorder("Progress"));
		txtProgress.setColumns(20);
		txtProgress.setRows(5);
		scrProgress.setViewportView(txtProgress);
		pnlProgress.add(scrProgress, BorderLayout.CENTER);
		pnlCenter.add(pnlProgress);
		add(pnlCenter, BorderLayout.CENTER);
	}
	
	/** Starts parsing: Initialises the parsing manager object and invokes the parsing with the XML data. */
	public void startParsing(){
		// These lines echo the settings that are handed to the parsing manager below.
		appendOutput("Accessing File: "+this.wizardValueManager.getFileLocation());
		appendOutput("Node tag: "+this.wizardValueManager.getNodeTag());
		appendOutput("Relations tag: "+this.wizardValueManager.getCrossRefTag());
		appendOutput("Identifying attribute: "+this.wizardValueManager.getIdAttribute());
		//initialise parsing manager and run parsing process
		parsingManager = new ParsingManager();
		appendOutput("Initialising Parsing Manager ...");
		// The manager receives the gui and this panel before parsing is invoked.
		parsingManager.setGui(this.gui);
		parsingManager.setProgressPanel(this);
		
		parsingManager.setNodeTag(this.wizardValueManager.getNodeTag());
		parsingManager.setCrossRefTag(this.wizardValueManager.getCrossRefTag());
		parsingManager.setIdAttribute(this.wizardValueManager.getIdAttribute());
		parsingManager.setFileLocation(this.wizardValueManager.getFileLocation());
		parsingManager.setConnectionTypeAttribute(this.wizardValueManager.getConnTypeAttribute());
		
		parsingManager.invokeParsingProcess();
	}
	
	/** Appends a line list item (new text) to the text area.
	 * 
	 * @param newText	the text to be appended
	 */
	public void appendOutput(String newText){
		// Rewrites the whole text with the new entry appended, so every entry ends with a newline.
		// validate and repaint make the change visible right away.
		txtProgress.setText(txtProgress.getText()+newText+"\n");
		this.pnlCenter.validate();
		this.pnlCenter.repaint();
	}
	
	private void formComponentShown(ComponentEvent evt) {
		//At last but not least: start the parsing process
		this.startParsing();
	}
	
}
