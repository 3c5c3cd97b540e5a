/*
 * Tests that load a graph through the real wizard opened from the File menu, fill in its pages and
 * finish, then check what the gui shows. The same load steps run through GuiTestSupport.load to
 * check the messages logged when the configuration is incomplete, the file is missing or a node
 * has no id. One test also checks that Wizard refuses a page id that was never registered.
 */
package gdl;

import static gdl.GuiTestSupport.*;
import static org.junit.Assert.*;

import edu.umd.cs.piccolo.PNode;

import gdl.base.GraphExplorerCanvas;
import gdl.base.GraphExplorerGui;
import gdl.components.wizard.Wizard;
import gdl.components.wizard.WizardPanelNotFoundException;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JMenu;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.TreeNode;

import org.junit.Test;

/** Loading a graph through File > Load and configure source ... */
public class WizardTest {

	@Test
	public void wizardLoadsTypedFileAndParsesAgainAfterBack() throws Exception {
		final GraphExplorerGui gui = newGui();
		// The wizard dialog is modal, so the menu click is queued instead of run inside onEdt.
		clickLater((AbstractButton) get(gui, "mniOpen"));
		final Window wizard = window("Load and configure XML source file");
		final AbstractButton back = button(wizard, "< Back"), next = button(wizard, "Next >");
		assertFalse(back.isEnabled());
		final String file = writeGraph();
		onEdt(() -> {
			JTextField path = (JTextField) find(wizard, JTextField.class, null);
			path.setText(file);
			// Fires the text field's action listeners as Enter would, so the page has taken the
			// path before Next is pressed.
			path.postActionEvent();
			next.doClick();
		});
		// page 2 holds the default tag names
		assertEquals("content", ((JTextField) find(wizard, JTextField.class, null)).getText());
		onEdt(() -> next.doClick());
		// The empty onEdt waits until the events queued by the page change have run.
		onEdt(() -> { });
		// On the last page Wizard relabels Next as "Finish", because that page's next descriptor
		// is FINISH.
		assertEquals("Finish", next.getText());
		GraphExplorerCanvas first = canvas(gui);
		assertNotNull(first);
		// Going back and forward again shows the last page a second time, which parses the file
		// again and builds a new canvas.
		onEdt(() -> { back.doClick(); next.doClick(); });
		onEdt(() -> { });
		GraphExplorerCanvas second = canvas(gui);
		assertNotSame(first, second);
		// The new canvas is the one now in the gui's component tree, not only in its field.
		assertSame(second, find(gui, GraphExplorerCanvas.class, null));
		// Finish disposes the dialog.
		onEdt(() -> next.doClick());
		assertFalse(wizard.isShowing());

		// drawn around the first node, its rings behind it
		assertTrue(offCentre(second, "lion") < 2);
		// Six of the eight nodes are drawn: island and reef are not connected to lion.
		assertEquals(6, second.getCamera().getLayer(2).getChildrenCount());
		assertEquals(3, second.getCamera().getLayer(0).getChildrenCount());
		// tree of ids, nested nodes nested
		TreeNode root = (TreeNode) ((JTree) get(gui, "jtrNodeTree")).getModel().getRoot();
		assertEquals(6, root.getChildCount());
		assertEquals("lion", root.getChildAt(0).toString());
		assertEquals("cub", root.getChildAt(0).getChildAt(0).toString());
		assertEquals("egg", root.getChildAt(2).getChildAt(0).toString());
		// combos, legend, controls and View
		JComboBox size = (JComboBox) get(gui, "cmbSizeAttribute"), color = (JComboBox) get(gui, "cmbColorAttribute");
		assertEquals("Weight", size.getItemAt(0));
		assertEquals("Kind", size.getItemAt(1));
		assertEquals("Diet", color.getItemAt(1));
		// Eight legend children: four texts, each with its mark.
		assertEquals(8, ((PNode) get(get(gui, "legendCanvas"), "layer")).getChildrenCount());
		assertTrue(((JSlider) get(gui, "sldRingOffset")).isEnabled());
		assertTrue(((JMenu) get(gui, "mniView")).isEnabled());
	}

	@Test(expected = WizardPanelNotFoundException.class)
	public void unknownPageIsRefused() {
		// setCurrentPanel throws before it hides the current page or changes any button.
		new Wizard().setCurrentPanel("NO_SUCH_PANEL");
	}

	@Test
	public void loadFailuresAreReported() throws Exception {
		File file = File.createTempFile("nocolor", ".xml");
		String xml = new String(getClass().getResourceAsStream("graph.xml").readAllBytes(), "UTF-8");
		// (?s) lets .* run across lines, so the whole color-attributes block becomes an empty
		// element.
		Files.write(file.toPath(), xml.replaceAll("(?s)<color-attributes>.*</color-attributes>", "<color-attributes/>").getBytes("UTF-8"));
		GraphExplorerGui gui = newGui();
		String missing = "Missing complete configuration: at least one size and color attribute has to be defined as well as one connection type";
		String log = load(gui, file.getAbsolutePath());
		assertTrue(log, log.trim().endsWith(missing));
		// No canvas is built when the configuration is incomplete.
		assertNull(canvas(gui));
		assertFalse(((JMenu) get(gui, "mniView")).isEnabled());
		// a file that cannot be read gives no configuration either
		log = load(gui, file.getAbsolutePath() + ".missing");
		assertTrue(log, log.trim().endsWith(missing));
		// a node without an id stops the parse, and no part of the graph is drawn
		Files.write(file.toPath(), xml.replace("<content id=\"zebra\"", "<content").getBytes("UTF-8"));
		log = load(gui, file.getAbsolutePath());
		// The log's last line must start with the content parse error.
		assertTrue(log, log.trim().matches("(?s).*\nError while parsing content: [^\n]*"));
		assertNull(canvas(gui));
	}
}
