/*
 * Tests that start the program as a user would: the empty main window, the About dialog opened
 * both directly and from the menu, and ending the program. Ending runs in a child JVM, started by
 * exitEndsTheProgram, whose main here opens the program and then picks the menu's Exit or the
 * window's close button. The child exits with 3 only if the program has not ended by itself within
 * five seconds, so a zero exit value shows that the program ended on its own.
 */
package gdl;

import static gdl.GuiTestSupport.*;
import static org.junit.Assert.*;

import edu.umd.cs.piccolo.PNode;

import gdl.base.AboutDialog;
import gdl.base.GraphExplorerGui;
import gdl.base.GraphExplorerMain;

import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JSlider;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** The main window, the About dialog and ending the program. */
public class WindowTest {

	@Test
	public void mainWindowOpensEmpty() throws Exception {
		// Windows left over from other tests in the same JVM are disposed, so the title lookup
		// below can only find the frame that main opens.
		onEdt(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
			GraphExplorerMain.main(new String[0]);
		});
		final JFrame frame = (JFrame) window("Graph Explorer v1.0");
		// the window system may report the size before pack() first
		for (int i = 0; i < 50 && frame.getWidth() != 900; i++)
			Thread.sleep(100);
		assertEquals(900, frame.getWidth());
		assertEquals(650, frame.getHeight());
		JMenuBar menus = frame.getJMenuBar();
		assertEquals("File", menus.getMenu(0).getText());
		assertEquals("Load and configure source ...", menus.getMenu(0).getItem(0).getText());
		assertEquals("Exit", menus.getMenu(0).getItem(1).getText());
		assertFalse(menus.getMenu(1).isEnabled());
		assertEquals("About", menus.getMenu(2).getItem(0).getText());
		// Before any graph is loaded the controls are disabled, the tree has no model and the
		// legend is empty.
		assertFalse(((JSlider) get(frame, "sldRingOffset")).isEnabled());
		assertNull(((JTree) get(frame, "jtrNodeTree")).getModel());
		assertEquals(0, ((PNode) get(get(frame, "legendCanvas"), "layer")).getChildrenCount());
		onEdt(() -> frame.dispose());
	}

	@Test
	public void aboutClosesWithOkOrWindowButton() throws Exception {
		AboutDialog.main(new String[0]);
		// The About dialog has an empty title, which is how window finds it.
		Window about = window("");
		assertTrue(about instanceof AboutDialog);
		onEdt(() -> button(about, "OK").doClick());
		assertFalse(about.isShowing());

		GraphExplorerGui gui = newGui();
		// The About dialog from the menu is modal, so the menu click is queued instead of run
		// inside onEdt.
		clickLater((AbstractButton) get(gui, "mniAbout"));
		final Window fromMenu = window("");
		assertTrue(((Dialog) fromMenu).isModal());
		// A WINDOW_CLOSING event stands in for the title bar's close button.
		onEdt(() -> fromMenu.dispatchEvent(new WindowEvent(fromMenu, WindowEvent.WINDOW_CLOSING)));
		assertFalse(fromMenu.isShowing());
		onEdt(() -> gui.dispose());
	}

	/** Started in its own JVM by exitEndsTheProgram: ends the program through the menu or the window. */
	public static void main(String[] args) throws Exception {
		GraphExplorerMain.main(args);
		final JFrame frame = (JFrame) window("Graph Explorer v1.0");
		SwingUtilities.invokeLater(() -> {
			if (args[0].equals("menu"))
				frame.getJMenuBar().getMenu(0).getItem(1).doClick();
			else
				frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
		});
		Thread.sleep(5000);
		System.exit(3);
	}

	@Test
	public void exitEndsTheProgram() throws Exception {
		for (String way : new String[] { "menu", "window" }) {
			// Starts the same java binary with the same class path, so the child runs this class's
			// main; inheritIO sends its output to the test's console.
			Process p = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
					"-cp", System.getProperty("java.class.path"), WindowTest.class.getName(), way).inheritIO().start();
			// waitFor returns false if the child is still running after 30 seconds.
			assertTrue(p.waitFor(30, TimeUnit.SECONDS));
			assertEquals(way, 0, p.exitValue());
		}
	}
}
