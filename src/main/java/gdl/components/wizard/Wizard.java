package gdl.components.wizard;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * A modal dialog that shows registered pages one at a time, with Back, Next and Cancel
 * buttons. The pages lie in a CardLayout, so a page fires componentShown each time it
 * is shown.
 */
public class Wizard {

	private JDialog dialog;
	private JPanel cardPanel;
	private CardLayout cardLayout;
	private JButton btnBack;
	private JButton btnNext;
	private JButton btnCancel;
	private HashMap panels = new HashMap();
	private WizardPanelDescriptor currentPanel;

	public Wizard() {
		dialog = new JDialog();
		dialog.setModal(true);
		cardLayout = new CardLayout();
		cardPanel = new JPanel(cardLayout);
		btnBack = new JButton("< Back");
		btnNext = new JButton("Next >");
		btnCancel = new JButton("Cancel");
		btnBack.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				setCurrentPanel(currentPanel.getBackPanelDescriptor());
			}
		});
		btnNext.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				Object next = currentPanel.getNextPanelDescriptor();
				if (WizardPanelDescriptor.FINISH.equals(next)) {
					currentPanel.aboutToHidePanel();
					dialog.dispose();
				} else {
					setCurrentPanel(next);
				}
			}
		});
		btnCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				dialog.dispose();
			}
		});
		JPanel pnlButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		pnlButtons.add(btnBack);
		pnlButtons.add(btnNext);
		pnlButtons.add(btnCancel);
		dialog.getContentPane().add(cardPanel, BorderLayout.CENTER);
		dialog.getContentPane().add(pnlButtons, BorderLayout.SOUTH);
	}

	public JDialog getDialog() {
		return dialog;
	}

	public void registerWizardPanel(Object id, WizardPanelDescriptor panel) {
		cardPanel.add(panel.getPanelComponent(), id.toString());
		panels.put(id, panel);
	}

	/**
	 * Shows the page registered under id, calling the hooks of the old and the new page.
	 * @throws WizardPanelNotFoundException if no page is registered under id
	 */
	public void setCurrentPanel(Object id) {
		WizardPanelDescriptor nextPanel = (WizardPanelDescriptor) panels.get(id);
		if (nextPanel == null)
			throw new WizardPanelNotFoundException();
		if (currentPanel != null)
			currentPanel.aboutToHidePanel();
		currentPanel = nextPanel;
		currentPanel.aboutToDisplayPanel();
		btnBack.setEnabled(currentPanel.getBackPanelDescriptor() != null);
		if (WizardPanelDescriptor.FINISH.equals(currentPanel.getNextPanelDescriptor()))
			btnNext.setText("Finish");
		else
			btnNext.setText("Next >");
		cardLayout.show(cardPanel, id.toString());
		currentPanel.displayingPanel();
	}

	/** Shows the dialog modally; returns once it is closed. */
	public void showModalDialog() {
		dialog.pack();
		dialog.setLocationRelativeTo(dialog.getOwner());
		dialog.setVisible(true);
	}
}
