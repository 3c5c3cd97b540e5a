package gdl.components.wizard;

import java.awt.Component;

/**
 * Describes one page of a {@link Wizard}: its identifier, its component and the
 * identifiers of the pages before and after it. Pages override the hooks to react
 * when they are shown or hidden.
 */
public class WizardPanelDescriptor {

	/** Returned by the last page as its next page: Next then reads "Finish" and closes the wizard. */
	public static final String FINISH = "FINISH";

	private Object panelIdentifier;
	private Component panelComponent;

	public WizardPanelDescriptor() {
	}

	public WizardPanelDescriptor(Object id, Component panel) {
		panelIdentifier = id;
		panelComponent = panel;
	}

	public void setPanelDescriptorIdentifier(Object id) {
		panelIdentifier = id;
	}

	public Component getPanelComponent() {
		return panelComponent;
	}

	public void setPanelComponent(Component panel) {
		panelComponent = panel;
	}

	/** @return the identifier of the next page, FINISH on the last page, or null where there is none */
	public Object getNextPanelDescriptor() {
		return null;
	}

	/** @return the identifier of the previous page, or null where there is none */
	public Object getBackPanelDescriptor() {
		return null;
	}

	/** Called before the page is shown. */
	public void aboutToDisplayPanel() {
	}

	/** Called once the page is shown. */
	public void displayingPanel() {
	}

	/** Called before the page is replaced by another. */
	public void aboutToHidePanel() {
	}
}
