package gdl;

import static gdl.GuiTestSupport.*;
import static org.junit.Assert.*;

import gdl.base.ContentNode;
import gdl.base.ContentParser;
import gdl.base.GraphExplorerGui;
import gdl.base.NodeWeightCalculator;
import gdl.base.ParsingManager;
import gdl.config.ConfigHandler;
import gdl.config.RangeConfigSet;
import gdl.config.SwitchConfigSet;
import gdl.test.DataGenerator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.LinkedList;

import javax.swing.JTree;
import javax.swing.tree.TreeNode;

import org.junit.Before;
import org.junit.Test;

/** The input format: configuration rules, the adjacency matrix and the node weights built on it, and the generated sample data. */
public class ParsingTest {

	private ParsingManager pm;
	private LinkedList[] sets;

	@Before
	public void parseConfiguration() throws Exception {
		pm = new ParsingManager();
		pm.setFileLocation(writeGraph());
		pm.setNodeTag("content");
		pm.setCrossRefTag("link");
		pm.setIdAttribute("id");
		pm.setConnectionTypeAttribute("type");
		sets = new ConfigHandler(pm).parseConfigurationPart();
		pm.setSizeConfigSets(sets[0]);
	}

	@Test
	public void configurationRules() {
		// the unsupported conversion type is skipped
		assertEquals(2, sets[0].size());
		RangeConfigSet weight = (RangeConfigSet) sets[0].get(0);
		assertEquals(5, weight.getMappedValue(0));
		assertEquals(23, weight.getMappedValue(50));
		assertEquals(40, weight.getMappedValue(100));
		SwitchConfigSet kind = (SwitchConfigSet) sets[0].get(1);
		assertEquals(40, kind.getMappedValue("big"));
		assertEquals(12, kind.getMappedValue("small"));
		assertEquals(5, kind.getMappedValue("medium"));
		assertEquals(5, kind.getMappedValue(null));
		assertEquals(2, sets[1].size());
		assertEquals("Diet", ((SwitchConfigSet) sets[1].get(1)).getDisplayName());
		// connection types keep the file's order
		assertEquals(1, pm.getConnectionSet().getIndexOfType("near"));
		assertEquals("Lives near", pm.getConnectionSet().getConnectionDisplayName(1));
		assertTrue(pm.isIconsAvailable());
		assertEquals("default.png", pm.getDefaultIcon());
		assertEquals(20, pm.getIconDefaultWidth());
	}

	@Test
	public void adjacencyValuesAndNodeWeights() throws Exception {
		pm.setGui(new GraphExplorerGui());
		new ContentParser(pm, sets[0].get(0), pm.getConnectionSet(), "type").parse();
		// lion 0, cub 1, zebra 2, croc 3, egg 4, grass 5, island 6, reef 7
		int[][] ad = pm.getAdMatrix();
		assertEquals(8, ad.length);
		// child edge both ways
		assertEquals(1, ad[0][1]);
		assertEquals(1, ad[1][0]);
		// typed cross reference: type index + 3, both ways
		assertEquals(3, ad[0][2]);
		assertEquals(3, ad[2][0]);
		assertEquals(4, ad[3][2]);
		// a child edge wins over a cross reference, both ways
		assertEquals(1, ad[3][4]);
		assertEquals(1, ad[4][3]);
		// the reference to the unknown "ghost" is dropped: lion has cub and zebra only
		int edges = 0;
		for (int j = 0; j < ad.length; j++)
			if (ad[0][j] != 0)
				edges++;
		assertEquals(2, edges);

		// a node's weight is its size plus the weights of its breadth-first children
		NodeWeightCalculator weights = new NodeWeightCalculator();
		weights.setNodeValues(pm.getAllNodes(), pm.getAllNodeIDs(), ad);
		weights.calcNodeWeights(0);
		int[] expected = { 121, 21, 63, 37, 7, 9 };
		for (int i = 0; i < expected.length; i++)
			assertEquals(pm.getAllNodeIDs().get(i).toString(), expected[i], ((ContentNode) pm.getAllNodes().get(i)).getSumOfWeight());
	}

	@Test
	public void parserSizesNodesWithTheSetItIsGiven() throws Exception {
		pm.setGui(new GraphExplorerGui());
		new ContentParser(pm, sets[0].get(1), pm.getConnectionSet(), "type").parse();
		// Kind maps egg's "small" to 12; Weight, the first set, would map its weight 5 to 7
		assertEquals(12, ((ContentNode) pm.getAllNodes().get(4)).getSize());
	}

	@Test
	public void generatedDataLoads() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream generated = new ByteArrayOutputStream();
		System.setOut(new PrintStream(generated, true));
		try {
			DataGenerator.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		File file = File.createTempFile("generated", ".xml");
		Files.write(file.toPath(), generated.toByteArray());
		GraphExplorerGui gui = newGui();
		String log = load(gui, file.getAbsolutePath());
		assertTrue(log, log.trim().endsWith("DONE."));
		assertEquals(50, ((TreeNode) ((JTree) get(gui, "jtrNodeTree")).getModel().getRoot()).getChildCount());
		assertTrue(canvas(gui).getCamera().getLayer(2).getChildrenCount() > 0);
	}
}
