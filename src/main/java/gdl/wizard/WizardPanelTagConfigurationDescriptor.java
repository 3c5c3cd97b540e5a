package gdl.wizard;

import gdl.components.wizard.WizardPanelDescriptor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * <code>WizardPanelTagConfigurationDescriptor</code> is a descriptor of the
 * Tag configuration panel, used in the Wizard in order to display this panel.
 */
public class WizardPanelTagConfigurationDescriptor extends WizardPanelDescriptor implements ActionListener {

	/**
	 * The identifier, which also be used by other panels in order to access
	 * this panel.
	 */
	public final static String IDENTIFIER = "TAG_CONFIG_PANEL";

	/**
	 * The <code>Component</code> for this descriptor.
	 */
	WizardPanelTagConfiguration tagConfigurationPanel;

	/**
	 * Creates a new {@link WizardPanelTagConfigurationDescriptor}.
	 * 
	 * @param valueManager
	 *          The manager, which stores the values the user has entered.
	 */
	public WizardPanelTagConfigurationDescriptor(WizardValueManager valueManager) {
		// The panel gets the shared value manager, so what the user enters here reaches later
		// steps.
		tagConfigurationPanel = new WizardPanelTagConfiguration(valueManager);
		this.setPanelDescriptorIdentifier(IDENTIFIER);
		this.setPanelComponent(tagConfigurationPanel);
	}

	/*
	 * (non-Javadoc)
	 * @see gdl.components.wizard.WizardPanelDescriptor#getNextPanelDescriptor()
	 */
	@Override
	public Object getNextPanelDescriptor() {
		return WizardPanelProgressDescriptor.IDENTIFIER;
	}

	/*
	 * (non-Javadoc)
	 * @see gdl.components.wizard.WizardPanelDescriptor#getBackPanelDescriptor()
	 */
	@Override
	public Object getBackPanelDescriptor() {
		return WizardPanelFileChooserDescriptor.IDENTIFIER;
	}

        /*
         * (non-Javadoc)
         * @see gdl.components.wizard.WizardPanelDescriptor#aboutToDisplayPanel()
         */

        @Override
        public void aboutToDisplayPanel()
        {
            // Called on display and on every action event, so the Next button is evaluated both on
            // entry and after each change.
            setNextButtonAccordingToCheckBox();
        }

        /*
         * (non-Javadoc)
         * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
         */
        @Override
	public void actionPerformed(ActionEvent e)
        {
            setNextButtonAccordingToCheckBox();
        }

        private void setNextButtonAccordingToCheckBox()
        {
        }
}
