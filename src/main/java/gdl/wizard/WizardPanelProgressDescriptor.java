package gdl.wizard;

import gdl.base.GraphExplorerGui;
import gdl.components.wizard.WizardPanelDescriptor;

/**
 * This class serves as wizard page description for the final page.
 * It solely specifies <tt>WizardPanelProgress</tt> as the JPanel for this page.
 * 
 */
public class WizardPanelProgressDescriptor extends WizardPanelDescriptor {
	
	/** Static identifier for this wizard panel.*/
	public static final String IDENTIFIER = "PROGRESS_PANEL";
	
	WizardPanelProgress progressPanel;
	
	/**
	 * Constructs a new instance of the progress description (final wizard page)
	 */
	public WizardPanelProgressDescriptor(WizardValueManager wizardValueManager, GraphExplorerGui gui) {
		progressPanel = new WizardPanelProgress(wizardValueManager, gui);
		// Identifier and component are set through setters here, instead of through the super
		// constructor that the file chooser page uses.
		setPanelDescriptorIdentifier(IDENTIFIER);
		setPanelComponent(progressPanel);
	}
	

	/** This page's next page is the finish event*/
	public Object getNextPanelDescriptor() {
		return FINISH;
	}

	/** On previous page: tag configuration*/
	public Object getBackPanelDescriptor() {
		return WizardPanelTagConfigurationDescriptor.IDENTIFIER;
	}

	public void aboutToHidePanel() {
		//here nothing happens
	}

	public void displayingPanel() {
		//here nothing happens
	}
}
