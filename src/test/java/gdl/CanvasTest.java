/*
 * Tests that drive a fully loaded gui through synthetic mouse events, Swing controls and
 * reflective reads of private fields, then check the Piccolo scene the canvas draws: rings on
 * camera layer 0, edges on layer 1 and nodes on layer 2. Each test starts from a fresh gui built
 * by load() and disposed by close(), so no slider, colour or focus change carries over to the next
 * test. Positions are measured against the canvas fields centerX and centerY, and every change to
 * Swing state runs on the event dispatch thread through onEdt.
 */
package gdl;

import static gdl.GuiTestSupport.*;
import static org.junit.Assert.*;

import edu.umd.cs.piccolo.PNode;
import edu.umd.cs.piccolo.nodes.PImage;
import edu.umd.cs.piccolo.nodes.PPath;
import edu.umd.cs.piccolo.nodes.PText;

import gdl.base.GraphExplorerCanvas;
import gdl.base.GraphExplorerGui;
import gdl.ext.InfoTextBox;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JSlider;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The display controls on the loaded test graph, whose island and reef lie apart from the rest. */
public class CanvasTest {

	/**
	 * Replaced before every test; never shared between tests.
	 */
	private GraphExplorerGui gui;
	private GraphExplorerCanvas canvas;

	@Before
	public void load() throws Exception {
		gui = loadedGui();
		canvas = canvas(gui);
	}

	/**
	 * Disposed on the event dispatch thread, as all Swing work here is, so the next test's window
	 * is the only one showing.
	 */
	@After
	public void close() throws Exception {
		onEdt(() -> gui.dispose());
	}

	/**
	 * A move carries no button mask, while press, release, click and drag carry button 1 held
	 * down. The event goes straight to the canvas, so x and y are canvas pixels, and callers must
	 * already be on the event dispatch thread.
	 */
	private void mouse(int id, double x, double y) {
		int mask = id == MouseEvent.MOUSE_MOVED ? 0 : InputEvent.BUTTON1_DOWN_MASK;
		canvas.dispatchEvent(new MouseEvent(canvas, id, System.currentTimeMillis(), mask, (int) x, (int) y, 1, false, MouseEvent.BUTTON1));
	}

	/**
	 * The move comes first to put the pointer over the point, as a real click would, then press,
	 * release and click follow in that order.
	 */
	private void click(final double x, final double y) throws Exception {
		onEdt(() -> {
			mouse(MouseEvent.MOUSE_MOVED, x, y);
			mouse(MouseEvent.MOUSE_PRESSED, x, y);
			mouse(MouseEvent.MOUSE_RELEASED, x, y);
			mouse(MouseEvent.MOUSE_CLICKED, x, y);
		});
	}

	/**
	 * Reads a private field of the gui by name through reflection, so a renamed field fails here
	 * with NoSuchFieldException.
	 */
	private Object control(String name) throws Exception {
		return get(gui, name);
	}

	/**
	 * Setting the value fires the slider's change listeners synchronously, so they have run by the
	 * time slide returns.
	 */
	private void slide(final String name, final int value) throws Exception {
		onEdt(() -> ((JSlider) control(name)).setValue(value));
	}

	/** Distance from the canvas centre and angle (degrees, clockwise from straight down) of a node. */
	private double[] polar(String id) throws Exception {
		Point2D c = centre(node(canvas, id));
		double dx = c.getX() - (Integer) get(canvas, "centerX"), dy = c.getY() - (Integer) get(canvas, "centerY");
		// atan2 takes dx first, so the angle is measured from the positive y axis, which points
		// down on screen, and adding 360 before the modulo maps the range (-180, 180] onto [0,
		// 360). Example: dx = -1, dy = -1 gives atan2 = -135, then (-135 + 360) % 360 = 225.
		return new double[] { Math.hypot(dx, dy), (Math.toDegrees(Math.atan2(dx, dy)) + 360) % 360 };
	}

	/**
	 * Keeps the layer's own child order, which the ring checks rely on when they read the
	 * innermost ring at index 0.
	 */
	private List children(int layer, Class type) {
		List found = new ArrayList();
		PNode l = canvas.getCamera().getLayer(layer);
		for (int i = 0; i < l.getChildrenCount(); i++)
			if (type.isInstance(l.getChild(i)))
				found.add(l.getChild(i));
		return found;
	}

	/**
	 * One value per edge path on layer 1, in layer order.
	 */
	private List edgeTransparencies() {
		List t = new ArrayList();
		for (Object e : children(1, PPath.class))
			t.add(((PPath) e).getTransparency());
		return t;
	}

	/**
	 * The info box is expanded first so that the tooltip and the refocus are checked while it
	 * covers part of the canvas.
	 */
	@Test
	public void clickRefocusesShowingTooltipAndInfoBox() throws Exception {
		final InfoTextBox infoBox = (InfoTextBox) get(canvas, "infoBox");
		onEdt(() -> infoBox.expand());
		// cub lies outside the info box
		Point2D cub = centre(node(canvas, "cub"));
		onEdt(() -> mouse(MouseEvent.MOUSE_MOVED, cub.getX(), cub.getY()));
		boolean tooltip = false;
		// The tooltip is a child of the camera itself, not of a layer. The flag is ORed, so any
		// one visible PText reading "cub" passes.
		for (int i = 0; i < canvas.getCamera().getChildrenCount(); i++)
			if (canvas.getCamera().getChild(i) instanceof PText)
				tooltip |= "cub".equals(((PText) canvas.getCamera().getChild(i)).getText()) && canvas.getCamera().getChild(i).getVisible();
		assertTrue(tooltip);
		click(cub.getX(), cub.getY());
		// The refocus animates and the gui stays disabled until it ends, so positions are read
		// only after waitForAnimation.
		waitForAnimation(gui);
		assertTrue(offCentre(canvas, "cub") < 2);
		// Once cub is focused, lion, its parent, moves to the first ring at radius 100.
		assertEquals(100, polar("lion")[0], 2);
		assertEquals("cub", ((PText) get(infoBox, "boxTitle")).getText());
		assertEquals("A young lion.", ((PText) get(infoBox, "label")).getText());
	}

	@Test
	public void treeSelectionRefocusesAndDrawsAnUnconnectedPart() throws Exception {
		final JTree tree = (JTree) control("jtrNodeTree");
		final DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
		// Root child 1 is zebra and root child 4 is island, as the centre checks below confirm.
		onEdt(() -> tree.setSelectionPath(new TreePath(((DefaultMutableTreeNode) root.getChildAt(1)).getPath())));
		waitForAnimation(gui);
		assertTrue(offCentre(canvas, "zebra") < 2);
		onEdt(() -> tree.setSelectionPath(new TreePath(((DefaultMutableTreeNode) root.getChildAt(4)).getPath())));
		waitForAnimation(gui);
		assertTrue(offCentre(canvas, "island") < 2);
		assertEquals(100, polar("reef")[0], 2);
		// Island's part is not connected to lion's, so only island and reef are drawn.
		assertNull(node(canvas, "lion"));
		// Reef sits on the first ring, so a single ring is drawn.
		assertEquals(1, canvas.getCamera().getLayer(0).getChildrenCount());
	}

	@Test
	public void layoutFollowsWeightsRingOffsetAndFishEye() throws Exception {
		// cub's part weighs 21 and zebra's 63 of the focus' 84, so cub gets 0..90 degrees, zebra 90..360
		assertEquals(45, polar("cub")[1], 1);
		assertEquals(225, polar("zebra")[1], 1);
		assertEquals(45, polar("grass")[1], 1);
		// With the default spacing of 100, cub at depth 1 lies at 100 and egg at depth 3 lies at
		// 300.
		assertEquals(100, polar("cub")[0], 2);
		assertEquals(300, polar("egg")[0], 2);
		// Raising the slider to 400 doubles the spacing to 200, so the outermost of the three
		// rings is 2 × 3 × 200 = 1200 wide.
		slide("sldRingOffset", 400);
		assertEquals(200, polar("cub")[0], 2);
		List rings = children(0, PPath.class);
		assertEquals(3, rings.size());
		assertEquals(1200, ((PNode) rings.get(2)).getWidth(), 2);
		// fish eye 25: each ring loses a quarter of the offset more than the one inside it
		slide("sldFishEyeEffect", 25);
		rings = children(0, PPath.class);
		// The widths 300, 500 and 600 give radii 150, 250 and 300, that is, spacings of 150, 100
		// and 50.
		assertEquals(300, ((PNode) rings.get(0)).getWidth(), 2);
		assertEquals(500, ((PNode) rings.get(1)).getWidth(), 2);
		assertEquals(600, ((PNode) rings.get(2)).getWidth(), 2);
		// Egg, at depth 3, follows the third ring from 600 down to radius 300.
		assertEquals(300, polar("egg")[0], 2);
	}

	@Test
	public void sizeAndColourAttributes() throws Exception {
		onEdt(() -> ((JComboBox) control("cmbSizeAttribute")).setSelectedItem("Kind"));
		waitForAnimation(gui);
		// 40, 12 and 5 are the values the Kind set maps its kinds to.
		assertEquals(40, node(canvas, "lion").getWidth(), 1.5);
		assertEquals(12, node(canvas, "cub").getWidth(), 1.5);
		assertEquals(5, node(canvas, "grass").getWidth(), 1.5);
		onEdt(() -> ((JComboBox) control("cmbSizeAttribute")).setSelectedItem("Weight"));
		waitForAnimation(gui);
		assertEquals(37, node(canvas, "lion").getWidth(), 1.5);
		assertEquals(new Color(4, 170, 0), node(canvas, "lion").getPaint());
		onEdt(() -> ((JComboBox) control("cmbColorAttribute")).setSelectedItem("Diet"));
		// The canvas field is read again so that the asserts below check the canvas the gui holds
		// after the colour attribute changes.
		canvas = canvas(gui);
		assertEquals(new Color(180, 0, 0), node(canvas, "lion").getPaint());
		assertEquals(new Color(240, 220, 0), node(canvas, "zebra").getPaint());
		// The legend's first text follows the newly chosen colour attribute.
		assertEquals("Meat", legend(PText.class).get(0).toString());
	}

	@Test
	public void coloursFromTheirDialogs() throws Exception {
		chooseColour("btnChangeCanvasColor", "Choose Canvas Color", Color.PINK, "OK");
		assertEquals(Color.PINK, canvas.getBackground());
		// Cancel leaves the background at the pink chosen before.
		chooseColour("btnChangeCanvasColor", "Choose Canvas Color", Color.ORANGE, "Cancel");
		assertEquals(Color.PINK, canvas.getBackground());
		chooseColour("btnChangeRingColor", "Choose Ring Color", Color.RED, "OK");
		// The ring colour reaches every ring path on layer 0.
		for (Object ring : children(0, PPath.class))
			assertEquals(Color.RED, ((PPath) ring).getStrokePaint());
	}

	private void chooseColour(String button, String title, final Color colour, final String close) throws Exception {
		// The colour dialog is modal, so clicking its button inside onEdt would block; the click
		// is queued instead, and window then waits for the dialog by its title.
		clickLater((AbstractButton) control(button));
		final Window dialog = window(title);
		onEdt(() -> {
			((JColorChooser) find(dialog, JColorChooser.class, null)).setColor(colour);
			button(dialog, close).doClick();
		});
		// the button's handler goes on once the dialog's own event loop has ended
		onEdt(() -> { });
	}

	@Test
	public void animationSpeedSetsSteps() throws Exception {
		Object mover = get(canvas, "nodeMover");
		// loadedGui set the speed slider to 250. The three pairs (250 → 10, 0 → 260, 100 → 160)
		// fit steps = 260 minus the slider value.
		assertEquals(10, get(mover, "steps"));
		slide("sldAnimationSpeed", 0);
		assertEquals(260, get(mover, "steps"));
		slide("sldAnimationSpeed", 100);
		assertEquals(160, get(mover, "steps"));
	}

	@Test
	public void crossReferencesFollowConnectionsTab() throws Exception {
		// five tree edges; the cross reference zebra - grass is drawn once from each end
		List t = edgeTransparencies();
		assertEquals(7, t.size());
		// Tree edges are fully opaque, and both drawn copies of the cross reference start at 0.1.
		assertEquals(5, t.stream().filter(v -> v.equals(1f)).count());
		assertEquals(2, t.stream().filter(v -> v.equals(0.1f)).count());
		onEdt(() -> ((AbstractButton) control("rdOnlyTreeConnections")).doClick());
		// With only tree connections shown, the two cross reference paths drop to transparency 0.
		assertEquals(2, edgeTransparencies().stream().filter(v -> v.equals(0f)).count());
		onEdt(() -> ((AbstractButton) control("rdAllConnections")).doClick());
		// Returning to all connections and moving the slider to 50 gives the cross references 0.5.
		slide("sldCrossRefTransparancy", 50);
		t = edgeTransparencies();
		assertEquals(5, t.stream().filter(v -> v.equals(1f)).count());
		assertEquals(2, t.stream().filter(v -> v.equals(0.5f)).count());
	}

	@Test
	public void nodeSizeAndIcons() throws Exception {
		slide("sldNodeSize", 200);
		// At slider 200 lion is twice its width of 37 at slider 100.
		assertEquals(74, node(canvas, "lion").getWidth(), 1.5);
		onEdt(() -> ((AbstractButton) control("chkUseIcons")).doClick());
		PImage lion = (PImage) node(canvas, "lion"), cub = (PImage) node(canvas, "cub");
		// lion names its icon, cub takes the default one
		assertEquals(11, lion.getImage().getWidth(null));
		assertEquals(13, cub.getImage().getWidth(null));
		// Without icon scaling, lion keeps a width of 40 whatever the node size slider says.
		assertEquals(40, lion.getWidth(), 0.5);
		onEdt(() -> ((AbstractButton) control("chkScaleIcons")).doClick());
		// With scaling on, the icon follows the node size again: 74 at slider 200, then 37 at 100.
		assertEquals(74, node(canvas, "lion").getWidth(), 0.5);
		slide("sldNodeSize", 100);
		assertEquals(37, node(canvas, "lion").getWidth(), 0.5);
	}

	@Test
	public void infoBoxButtonsAndViewMenu() throws Exception {
		InfoTextBox infoBox = (InfoTextBox) get(canvas, "infoBox");
		PNode box = (PNode) get(infoBox, "completeInfoBox"), header = (PNode) get(infoBox, "header");
		PNode label = (PNode) get(infoBox, "label");
		JMenuItem view = (JMenuItem) control("mniInfoBox");
		// the header of the 300 x 300 box at 10, 10 holds collapse, expand and close
		click(286, 19);
		assertFalse(infoBox.getCollapsedState());
		onEdt(() -> infoBox.setText("line\n".repeat(60)));
		// The label's top before scrolling. The clicks at 301,301 and 301,37 move it up by 10 and
		// back again.
		double top = label.getY();
		click(301, 301);
		assertEquals(top - 10, label.getY(), 0.1);
		click(301, 37);
		assertEquals(top, label.getY(), 0.1);
		// The three header clicks at x 271, 286 and 301 collapse, expand and close the box.
		click(271, 19);
		assertTrue(infoBox.getCollapsedState());
		click(286, 19);
		click(301, 19);
		assertFalse(box.getVisible());
		// Closing the box flips the View menu item's text to "Show InfoBox".
		assertEquals("Show InfoBox", view.getText());
		onEdt(() -> view.doClick());
		assertTrue(box.getVisible());
		assertFalse(infoBox.getCollapsedState());
		assertEquals("Hide InfoBox", view.getText());
		// collapsed when hidden, so collapsed when shown again
		click(271, 19);
		onEdt(() -> view.doClick());
		assertFalse(box.getVisible());
		onEdt(() -> view.doClick());
		assertTrue(infoBox.getCollapsedState());
		Point2D before = header.getGlobalFullBounds().getOrigin();
		// The press at 100,15 lands on the header, and the two drag steps add up to a move of 50
		// by 50, which the header must follow.
		onEdt(() -> {
			mouse(MouseEvent.MOUSE_MOVED, 100, 15);
			mouse(MouseEvent.MOUSE_PRESSED, 100, 15);
			mouse(MouseEvent.MOUSE_DRAGGED, 130, 45);
			mouse(MouseEvent.MOUSE_DRAGGED, 150, 65);
			mouse(MouseEvent.MOUSE_RELEASED, 150, 65);
		});
		assertEquals(50, header.getGlobalFullBounds().getX() - before.getX(), 1);
		assertEquals(50, header.getGlobalFullBounds().getY() - before.getY(), 1);
	}

	/**
	 * The texts are returned as strings, any other matching node as itself, in the legend layer's
	 * order.
	 */
	private List legend(Class type) throws Exception {
		List found = new ArrayList();
		PNode layer = (PNode) get(get(gui, "legendCanvas"), "layer");
		for (int i = 0; i < layer.getChildrenCount(); i++)
			if (type.isInstance(layer.getChild(i)))
				found.add(type == PText.class ? ((PText) layer.getChild(i)).getText() : layer.getChild(i));
		return found;
	}

	@Test
	public void legendMatchesNodesAndEdges() throws Exception {
		// The legend lists the colour values first, then the connection types in the file's order.
		assertEquals(List.of("Land", "Water", "Eats", "Lives near"), legend(PText.class));
		List marks = legend(PPath.class);
		// The first mark uses the colour lion is drawn with.
		assertEquals(node(canvas, "lion").getPaint(), ((PPath) marks.get(0)).getPaint());
		assertEquals(new Color(0, 50, 170), ((PPath) marks.get(1)).getPaint());
		// the line for "Eats" has the colour of the edges lion - zebra and zebra - grass
		PPath eats = (PPath) marks.get(2);
		Point2D lion = centre(node(canvas, "lion")), zebra = centre(node(canvas, "zebra"));
		int found = 0;
		for (Object e : children(1, PPath.class)) {
			PPath edge = (PPath) e;
			// An edge whose bounds hold both node centres is taken as a lion–zebra edge. found > 0
			// makes sure at least one was checked.
			if (edge.getFullBounds().contains(lion) && edge.getFullBounds().contains(zebra)) {
				assertEquals(eats.getStrokePaint(), edge.getStrokePaint());
				found++;
			}
		}
		assertTrue(found > 0);
		assertEquals(new Color(220, 120, 220), ((PPath) marks.get(3)).getStrokePaint());
	}

	@Test
	public void resizeRedrawsAroundTheNewCentre() throws Exception {
		int width = canvas.getWidth();
		onEdt(() -> gui.setSize(1100, 800));
		// The sleep lets the window system deliver the resize; the empty onEdt then waits until
		// the queued events have run.
		Thread.sleep(500);
		onEdt(() -> { });
		assertTrue(canvas.getWidth() > width);
		// The centre is half the new width, using integer division as the field is an Integer.
		assertEquals(canvas.getWidth() / 2, get(canvas, "centerX"));
		assertTrue(offCentre(canvas, "lion") < 2);
	}
}
