/*
 * Signals that a requested wizard panel could not be found.
 */
package gdl.components.wizard;

public class WizardPanelNotFoundException extends RuntimeException {
	
}
