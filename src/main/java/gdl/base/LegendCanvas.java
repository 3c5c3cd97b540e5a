/*
 * Draws a legend onto its own layer: one colored dot with a label for each entry of a color
 * configuration set, then one short colored line with a label for each connection type, each row
 * 22 units below the last. drawLegend clears the layer first, so repeated calls replace the legend
 * instead of stacking on it.
 */
package gdl.base;

import edu.umd.cs.piccolo.PCanvas;
import edu.umd.cs.piccolo.PLayer;
import edu.umd.cs.piccolo.PNode;
import edu.umd.cs.piccolo.nodes.PPath;
import edu.umd.cs.piccolo.nodes.PText;

import gdl.config.ConnectionTypeSet;
import gdl.config.SwitchConfigSet;

import java.awt.Color;

public class LegendCanvas extends PCanvas {
	
	private PLayer layer = new PLayer();
	private ConnectionsColorMapper connColorMapper;
	private NodeColorMapper nodeColorMapper;
	
	public LegendCanvas(){
		super();
		getCamera().addLayer(0, layer);
		nodeColorMapper = new NodeColorMapper();
		connColorMapper = new ConnectionsColorMapper();
	}


	public void drawLegend(SwitchConfigSet curColorConfigSet, ConnectionTypeSet connectionSet){
		layer.removeAllChildren();
		int tmpYPos = 15;
		PText text;
		for (int i=0; i<curColorConfigSet.getSize(); i++){
			// The dot's color comes from the set's mapped value for entry i, not from i itself.
			Color paintColor = nodeColorMapper.getColor(curColorConfigSet.getMappedValue(curColorConfigSet.getAttributeValue(i)));
			PNode node = PPath.createEllipse (10,tmpYPos, 12,12);
			node.setPaint (paintColor);
			layer.addChild(node);
			text = new PText(curColorConfigSet.getDisplayName(i));
			text.setBounds(30,tmpYPos,100,50);
			layer.addChild(text);
			tmpYPos = tmpYPos+22;
		}
		// An extra 10 units separate the node rows from the connection rows.
		tmpYPos += 10;
		for (int i = 0; i<connectionSet.getSize(); i++){
			// Connection colors start at index 3 of the connection color mapper.
			Color paintColor = connColorMapper.getColor(i+3);
			PPath edge = new PPath();
			edge.setStrokePaint ( paintColor );
			edge.moveTo(10, tmpYPos+10);
			edge.lineTo(22, tmpYPos);
			text = new PText(connectionSet.getConnectionDisplayName(i));
			text.setBounds(30,tmpYPos,200,50);
			layer.addChild(text);
			layer.addChild(edge);
			tmpYPos += 22;
		}
		
	}
}
