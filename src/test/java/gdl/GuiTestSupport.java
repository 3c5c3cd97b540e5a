package gdl;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import edu.umd.cs.piccolo.PNode;

import gdl.base.GraphExplorerCanvas;
import gdl.base.GraphExplorerGui;
import gdl.wizard.WizardPanelProgress;
import gdl.wizard.WizardValueManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JSlider;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/** Shared steps of the GUI tests: the test graph, loading it, finding windows, parts and nodes. */
public class GuiTestSupport {

	public interface Action { void run() throws Exception; }

	/** Runs the action on the event dispatch thread and waits for it. */
	public static void onEdt(final Action a) throws Exception {
		final Exception[] error = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try { a.run(); } catch (Exception e) { error[0] = e; }
		});
		if (error[0] != null) throw error[0];
	}

	/** Writes the test graph with an icons folder (lion.png 11 px, default.png 13 px wide) into a new folder. */
	public static String writeGraph() throws Exception {
		File dir = Files.createTempDirectory("graph").toFile();
		File icons = new File(dir, "icons");
		icons.mkdir();
		ImageIO.write(new BufferedImage(11, 11, BufferedImage.TYPE_INT_RGB), "png", new File(icons, "lion.png"));
		ImageIO.write(new BufferedImage(13, 13, BufferedImage.TYPE_INT_RGB), "png", new File(icons, "default.png"));
		File graph = new File(dir, "graph.xml");
		try (InputStream in = GuiTestSupport.class.getResourceAsStream("graph.xml")) {
			Files.copy(in, graph.toPath());
		}
		return graph.getAbsolutePath();
	}

	public static GraphExplorerGui newGui() throws Exception {
		final GraphExplorerGui[] gui = new GraphExplorerGui[1];
		onEdt(() -> {
			gui[0] = new GraphExplorerGui();
			gui[0].setTitle("Graph Explorer v1.0");
			gui[0].setSize(900, 650);
			gui[0].setVisible(true);
		});
		// lets the window system's first resize of the new window be handled before the test goes on
		for (int i = 0; i < 50 && !gui[0].isShowing(); i++)
			Thread.sleep(100);
		Thread.sleep(500);
		onEdt(() -> { });
		return gui[0];
	}

	/** Parses the file into the gui as the wizard's last page does, and returns the progress log. */
	public static String load(final GraphExplorerGui gui, String file) throws Exception {
		final WizardValueManager values = new WizardValueManager();
		values.setFileLocation(file);
		values.setNodeTag("content");
		values.setCrossRefTag("link");
		values.setIdAttribute("id");
		values.setConnTypeAttribute("type");
		final WizardPanelProgress progress = new WizardPanelProgress(values, gui);
		onEdt(() -> progress.startParsing());
		return ((JTextArea) get(progress, "txtProgress")).getText();
	}

	/** A shown gui with the test graph loaded and the fastest animation. */
	public static GraphExplorerGui loadedGui() throws Exception {
		final GraphExplorerGui gui = newGui();
		load(gui, writeGraph());
		onEdt(() -> ((JSlider) get(gui, "sldAnimationSpeed")).setValue(250));
		return gui;
	}

	public static GraphExplorerCanvas canvas(GraphExplorerGui gui) throws Exception {
		return (GraphExplorerCanvas) get(gui, "graphCanvas");
	}

	public static Object get(Object o, String name) throws Exception {
		for (Class c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) { }
		}
		throw new NoSuchFieldException(name);
	}

	/** The drawn node with this id, or null if it is not drawn. */
	public static PNode node(GraphExplorerCanvas canvas, String id) {
		PNode layer = canvas.getCamera().getLayer(2);
		for (int i = 0; i < layer.getChildrenCount(); i++)
			if (id.equals(layer.getChild(i).getAttribute("id")))
				return layer.getChild(i);
		return null;
	}

	public static Point2D centre(PNode n) {
		return n.getFullBounds().getCenter2D();
	}

	/** Distance of the node's centre from the centre the canvas draws around. */
	public static double offCentre(GraphExplorerCanvas canvas, String id) throws Exception {
		return centre(node(canvas, id)).distance((Integer) get(canvas, "centerX"), (Integer) get(canvas, "centerY"));
	}

	/** Waits until the node mover has enabled the gui again. */
	public static void waitForAnimation(GraphExplorerGui gui) throws Exception {
		for (int i = 0; i < 200 && !gui.isEnabled(); i++)
			Thread.sleep(50);
		onEdt(() -> { });
	}

	/** Clicks the button later, so that a modal dialog it opens does not block the caller. */
	public static void clickLater(final AbstractButton b) {
		SwingUtilities.invokeLater(() -> b.doClick());
	}

	/** Waits for a shown window with this title. */
	public static Window window(String title) throws Exception {
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows()) {
				String t = w instanceof Dialog ? ((Dialog) w).getTitle() : w instanceof Frame ? ((Frame) w).getTitle() : null;
				if (w.isShowing() && title.equals(t))
					return w;
			}
			Thread.sleep(100);
		}
		fail("no window " + title);
		return null;
	}

	/** The first shown component of this type in the container, with this text if text is not null. */
	public static Component find(Container c, Class type, String text) {
		for (Component child : c.getComponents()) {
			if (!child.isShowing())
				continue;
			if (type.isInstance(child) && (text == null || child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())))
				return child;
			if (child instanceof Container) {
				Component found = find((Container) child, type, text);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	public static AbstractButton button(Container c, String text) {
		AbstractButton b = (AbstractButton) find(c, AbstractButton.class, text);
		assertNotNull(text, b);
		return b;
	}
}
