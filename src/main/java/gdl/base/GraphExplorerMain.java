package gdl.base;

import java.awt.Dimension;

public class GraphExplorerMain 
{
	/**
	 * Constructs a new {@link GraphExplorerGui}, displays it and initializes
	 * size and title of the resulting GUI.
	 * @param args
	 */
	public static void main(String[] args)
	{
		GraphExplorerGui g = new GraphExplorerGui();
		g.setVisible(true);
		g.setPreferredSize(new Dimension(900, 650));
		g.setTitle("Graph Explorer v1.0");
		// pack() runs after setPreferredSize so the window takes the 900x650 size.
		g.pack();
	}
}
