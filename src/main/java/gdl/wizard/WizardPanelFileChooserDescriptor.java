package gdl.wizard;

import gdl.components.wizard.WizardPanelDescriptor;

import javax.swing.JDialog;

/**
 * This class serves as wizard page description for the first wizard page.
 * It solely specifies <tt>WizardPanelFileChooser</tt> as the JPanel for this page.
 *
 */
public class WizardPanelFileChooserDescriptor extends WizardPanelDescriptor {
	/** Static identifier for this wizard panel.*/
    public static final String IDENTIFIER = "FILECHOOSER_PANEL";
    
    /**
     * Constructs a new instance of the file dialogue description (first wizard page)
     */
    public WizardPanelFileChooserDescriptor(JDialog wizardDialog, WizardValueManager wizardValueManager) {
    	//specify identifier and JPanel
        super(IDENTIFIER, new WizardPanelFileChooser(wizardDialog, wizardValueManager));
    }
    
    
	/** This page's next page is the tag configuration page*/
	public Object getNextPanelDescriptor() { return WizardPanelTagConfigurationDescriptor.IDENTIFIER; }

	/** No further previous page*/
	public Object getBackPanelDescriptor() { return null; }
    
}
