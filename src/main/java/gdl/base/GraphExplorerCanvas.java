package gdl.base;

import edu.umd.cs.piccolo.PCamera;
import edu.umd.cs.piccolo.PCanvas;
import edu.umd.cs.piccolo.PLayer;
import edu.umd.cs.piccolo.PNode;
import edu.umd.cs.piccolo.event.PBasicInputEventHandler;
import edu.umd.cs.piccolo.event.PInputEvent;
import edu.umd.cs.piccolo.nodes.PImage;
import edu.umd.cs.piccolo.nodes.PPath;
import edu.umd.cs.piccolo.nodes.PText;
import edu.umd.cs.piccolox.util.PFixedWidthStroke;

import gdl.config.SwitchConfigSet;
import gdl.ext.InfoTextBox;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.util.LinkedList;
import java.util.ListIterator;

/**
 * Radial layout canvas: the focus node sits at the centre and every other reachable node sits on a
 * ring whose number is its breadth-first distance from the focus. Each node gets an angular slice
 * of its tree father's slice, sized by weight.
 */
public class GraphExplorerCanvas extends PCanvas
{
	private LinkedList allNodes;			// hold all nodes/contents
	private LinkedList allNodeIDs;			// hold all IDs (Strings) of nodes
	private int[][] adMatrix;
	private int centerX;
	private int centerY;
	private int ringOffset;					// keeps offset (space between rings)	
	private PLayer nodeLayer;				// PLayers
	private PLayer edgeLayer;				// PLayers
	private PLayer circleLayer;				// PLayers
	private PLayer infoBoxLayer;
	private int X = 0;					    // for XY-coordinate interpretation 
	private int Y = 1;						// for XY-coordinate interpretation
	private int curFocusNode;				// given address/index of the node, that should be in focus
	private NodeMover nodeMover;
	
	private GraphExplorerGui gui;
	private NodeColorMapper nodeColorMapper;
	private ConnectionsColorMapper connColorMapper;
	
	private InfoTextBox infoBox;
	private Object curColorConfigSet;
	private Object curSizeConfigSet;
	
	private float curCrossRefTransparency;
	
	private ParsingManager parsingManager;
	
	private LinkedList allEdges; // holds all GraphEdge objects
	
	private int numOfRedrawings;
	
	private boolean doNotDrawCrossRefs;
	
	private int fishEyeFactor = 0;
	float nodeSizeFactor = 1.0f;
	
	private NodeWeightCalculator nodeWeightCalculator;
	
	private boolean guiSettingUseIcons;
	private boolean guiSettingsScaleIcons;
	
	// for keeping track of the current/next ring level, for traversing the network
	private LinkedList curRingBuffer;
	private LinkedList nextRingBuffer;
	private LinkedList alreadyDrawn;
	int currentRing;
	
	private int[][][] curConnections;
	
	private Color canvasColor;
	private Color ringColor;
	
	/**
	 * Constructs the canvas of GraphExplorer. Initializes lists of all nodes,
	 * all IDs, and adjacency matrix of the given network. Sets up the colors
	 * for the canvas background and rings. 
	 * @param p parsing manager containing information about the networkb
	 * @param gui reference to the GUI
	 * @param curColorConfigSet
	 * @param curSizeConfigSet
	 */
	public GraphExplorerCanvas(ParsingManager p, GraphExplorerGui gui, Object curColorConfigSet,
			Object curSizeConfigSet)
	{
		this.currentRing = 0;
		guiSettingsScaleIcons = false;
		guiSettingUseIcons = false;
		
		nodeWeightCalculator = new NodeWeightCalculator();
		nodeColorMapper = new NodeColorMapper();
		connColorMapper = new ConnectionsColorMapper();
		
		parsingManager = p;
		
		allNodes = p.getAllNodes();
		allEdges = new LinkedList();
		allNodeIDs = p.getAllNodeIDs();
		curRingBuffer = new LinkedList();
		this.gui = gui;
		nextRingBuffer = new LinkedList();
		alreadyDrawn = new LinkedList();
		
		curFocusNode = 0;
		adMatrix = p.getAdMatrix();
		
		canvasColor = gui.getCanvasColor();
		ringColor = gui.getRingColor();
		setBackground(canvasColor);
		// Starts at -1 so the first paint() raises it to 0, which forces a full rebuild of nodes
		// and edges.
		numOfRedrawings = -1;
		
		// Per ordered node pair: [0] is the connection state (0 none, 1 spanning-tree edge, 2
		// cross-reference) and [1] is the index of the edge PPath in edgeLayer, or -1 if none.
		curConnections = new int[adMatrix.length][adMatrix.length][2];
		initConnectionsArray();
		
		curCrossRefTransparency = 0.10f;
		doNotDrawCrossRefs = false;
		
		// Recomputed in every paint(), since the size here may not yet be the laid-out size.
		centerX = this.getWidth()/2;
		centerY = this.getHeight()/2;
		
		this.curColorConfigSet = curColorConfigSet;
		this.curSizeConfigSet = curSizeConfigSet;
		
		initialize();
	}
	
	/**
	 * Sets the new canvas color.
	 * @param newColor
	 */
	public void setCanvasColor(Color newColor)
	{
		setBackground(newColor);
		canvasColor = newColor;
	}
	
	/**
	 * Sets the new ring color.
	 * @param newColor
	 */
	public void setRingColor(Color newColor)
	{
		circleLayer.removeAllChildren();
		ringColor = newColor;
		for(int i = 1; i <= currentRing; i++)
			drawCircle(circleLayer, getFisheyeRadius(i));
		repaint();
	}

	/**
	 * Constructs and initializes some of the components of this class.
	 */
	public void initialize() 
	{
		nodeLayer = new PLayer();
		edgeLayer = new PLayer();
		circleLayer = new PLayer();
		infoBoxLayer = new PLayer();
		
		// paint() addresses these layers by index (0 rings, 1 edges, 2 nodes), so this order must
		// stay. Lower indices are drawn first, putting rings under edges under nodes.
		getCamera().addLayer(0, circleLayer); 
		getCamera().addLayer(1, edgeLayer); 
		getCamera().addLayer(2, nodeLayer);
		getCamera().addLayer(3, infoBoxLayer);
		
		// initialize info box
		infoBox = new InfoTextBox(this, infoBoxLayer, 10f, 10f, 300f, 300f, 18f, 0.85f, 
				Color.LIGHT_GRAY, "no node selected", "infobox");
		infoBox.collaps();
	
		PCamera camera = this.getCamera();
		
		final PText tooltipNode = new PText();
		tooltipNode.setPickable(false);

		final PPath bgRect = PPath.createRectangle(0, 0, 100, 20);
		final PPath bgRectShadow = PPath.createRectangle(0, 0, 100, 20);
		
		bgRect.setPaint(Color.white);
		bgRect.setStrokePaint(Color.gray);
		bgRect.setPickable(false);
		bgRect.setVisible(false);
		
		bgRectShadow.setPaint(Color.DARK_GRAY);
		bgRectShadow.setPickable(false);
		bgRectShadow.setVisible(false);
		bgRectShadow.setTransparency(0.60f);
		
		// Added before bgRect so the shadow renders underneath it. Its offsets are 3 px right and
		// down of the rectangle.
		camera.addChild(bgRectShadow);
		
		camera.addChild(bgRect);
		camera.addChild(tooltipNode);

		camera.addInputEventListener(new PBasicInputEventHandler(){
			public void mouseMoved(PInputEvent event){
				updateToolTip(event);
			}
			public void mouseDragged(PInputEvent event){
				updateToolTip(event);
			}
			public void mouseClicked(PInputEvent event)
			{
				// Clicks on anything without a "nodeAddress" attribute throw inside the try and
				// are ignored on purpose.
				PNode n = event.getInputManager().getMouseOver().getPickedNode();
				try
				{
					int nodeAddress = (Integer) n.getAttribute("nodeAddress");
					curFocusNode = nodeAddress;
					// With false, and after the first redraw, this only computes next positions;
					// move() then animates the existing nodes to them.
					paint(ringOffset, false);
					updateEdgeStrokes();
					move();
					
					// update info-box
					if(!infoBox.getCollapsedState())
					{
						infoBox.setText((String)n.getAttribute("content"));
						infoBox.setTitle((String)n.getAttribute("id"));
					} else
					{
						infoBox.setText(null);
						infoBox.setTitle(null);
					}
						
				} catch(Exception e)
				{
					// do nothing, if no node touched
				}
			}
			public void updateToolTip(PInputEvent event){
				PNode n = event.getInputManager().getMouseOver().getPickedNode();
				
				String tooltipString = (String)n.getAttribute("tooltip");
				if(tooltipString != null){
					tooltipNode.setText(tooltipString);
					bgRect.setVisible(true);
					bgRectShadow.setVisible(true);
					tooltipNode.setVisible(true);
				}else{
					bgRect.setVisible(false);
					bgRectShadow.setVisible(false);
					tooltipNode.setVisible(false);
				}
				
				Point2D p = event.getCanvasPosition();
				// Tooltip nodes are children of the camera, so the point must be in camera-local
				// coordinates to follow the mouse under pan and zoom.
				event.getPath().canvasToLocal(p, camera);
				
				tooltipNode.setOffset(p.getX()+20, p.getY()-5);
				bgRect.setOffset(p.getX()+15, p.getY()-8);
				bgRectShadow.setOffset(p.getX()+18, p.getY()-5);
			}
		});
	}
	
	public void sendClosingMessageToGui(boolean isHidden)
	{
		if(isHidden)
			gui.updateInfoBoxMenuItemToShow();
		else
			gui.updateInfoBoxMenuItemToHide();
	}
	
	public void hideInfoBox()
	{
		infoBox.hide();
	}
	
	public void showInfoBox()
	{
		infoBox.show();
	}
		
	/**
	 * Paints the nodes with given focus node.
	 * @param _ringOffSet the space between the radius of the rings
	 * @param justRingOffsetChanged parameter for avoiding re-drawing of all nodes after
	 * 								changing ring offset 
	 */
	public void paint(int _ringOffSet, boolean justRingOffsetChanged)
	{
		numOfRedrawings++;
		ringOffset = _ringOffSet;
		centerX = this.getWidth()/2;
		centerY = this.getHeight()/2;
		
		// remove old circles
		getCamera().getLayer(0).removeAllChildren();
		
		// only remove the node layer, when not done automatically
		if(numOfRedrawings < 1 || justRingOffsetChanged)
		{
			getCamera().getLayer(2).removeAllChildren();
			getCamera().getLayer(1).removeAllChildren();
			allEdges.clear();
			// nodes and edges are drawn anew, so no node or edge keeps a slot of the old layout
			initConnectionsArray();
			for(ListIterator li = allNodes.listIterator(); li.hasNext();)
				((ContentNode) li.next()).setCanvasPNodeIndex(-1);
		}
		
		// Only the state column is cleared. Edge indices in [1] stay valid because edges are not
		// rebuilt on an animated redraw.
		resetConnectionsArray();
		
		// draw nodes
		processNodePositions(curFocusNode, justRingOffsetChanged); 
		
		// draw connections
		if(numOfRedrawings >= 1 && !justRingOffsetChanged)
			drawAllConnections(true);
		else
			drawAllConnections(false);
		
		// draw final rings
		for(int i = 1; i <= currentRing; i++)
			drawCircle(circleLayer, getFisheyeRadius(i));
		
		repaint();
	}

	/**
	 * Draws the node with specified radius and angle.
	 * @param nodeAddress
	 * @param r
	 * @param phi
	 */
	private void drawNode(int nodeAddress, float r, float phi)
	{
		ContentNode curNode = (ContentNode) allNodes.get(nodeAddress);
		int size = curNode.getSize();		
		Color paintColor = Color.WHITE;
		
		try
		{
			// Any failure here, such as a missing config set or attribute, leaves the node painted
			// white.
			SwitchConfigSet curColorSet = (SwitchConfigSet) curColorConfigSet;
			// get relevant attribute
			String curRelevantColorAttribute = curColorSet.getAttributeId();
			// get value of that attribute for the current node
			String curColorAttributeValueOfNode = curNode.getAttribute(curRelevantColorAttribute);
			// use the map in the config-set to relate the node to the correct color
			int iColorValue = curColorSet.getMappedValue(curColorAttributeValueOfNode);
			paintColor = nodeColorMapper.getColor(iColorValue);
		} catch(Exception e)
		{
			e.printStackTrace();
		}
		
		int[] pos = calcPositionFromPolar(r,phi);
		
		if(parsingManager.isIconsAvailable() && guiSettingUseIcons)
		{
			PImage node = new PImage();
			size = (int) (size * nodeSizeFactor);
			float width = parsingManager.getIconDefaultWidth()*nodeSizeFactor;
			float height = parsingManager.getIconDefaultHeight()*nodeSizeFactor;
			
			// for whole icon view
			node.setImage(curNode.getIcon());
			
			if(guiSettingsScaleIcons)
				node.setBounds(pos[X]-(size/2), pos[Y]-(size/2), size, size);	
			else
				node.setBounds(pos[X]-(width/2), pos[Y]-(height/2), width, height);	
			
			node.addAttribute("tooltip", allNodeIDs.get(nodeAddress).toString());
			node.addAttribute("nodeAddress", nodeAddress);
			node.addAttribute("id", curNode.getId());
			node.addAttribute("content", curNode.getContentAsString());
			
			curNode.setCanvasPNode(node);
			// Read before addChild, so this equals the new child's index in nodeLayer.
			// updateNodeSizes looks the node up by it.
			curNode.setCanvasPNodeIndex(nodeLayer.getChildrenCount());
			nodeLayer.addChild(node);
			curNode.setCurPos(r,phi);
		} else
		{
			float tmpSize = size*nodeSizeFactor;
			PNode node = PPath.createEllipse(pos[X]-(tmpSize/2.0f), pos[Y]-(tmpSize/2.0f), tmpSize, tmpSize);	
			node.setPaint(paintColor);
			node.addAttribute("tooltip", allNodeIDs.get(nodeAddress).toString());
			node.addAttribute("nodeAddress", nodeAddress);
			node.addAttribute("id", curNode.getId());
			node.addAttribute("content", curNode.getContentAsString());
			
			curNode.setCanvasPNode(node);
			curNode.setCanvasPNodeIndex(nodeLayer.getChildrenCount());
			nodeLayer.addChild(node);
			curNode.setCurPos(r,phi);
		}		
	}
	
	/**
	 * Draws a circle with a specified radius (offset) on a specific {@link PLayer}. 
	 * @param layer
	 * @param offSet
	 */
	private void drawCircle(PLayer layer, int offSet)
	{
		// offSet is the diameter, not the radius. That is why nodes are placed at
		// getFisheyeRadius(ring)/2.
		PPath path = PPath.createEllipse(centerX-(offSet/2), centerY-(offSet/2), offSet, offSet);
		path.setPaint(null);
		path.setStroke(new PFixedWidthStroke(0.3f));
		path.setStrokePaint(ringColor);
		layer.addChild(path);
	}
	
	/**
	 * Converts polar coordinates to cartesian coordinates.
	 * @param r
	 * @param phi
	 * @return
	 */
	public int[] calcPositionFromPolar(float r, float phi)
	{
		int[] tmpCoords = new int[2];
		// phi is in degrees, measured from the downward screen axis. Example: r=100, phi=90 puts
		// the point at (centerX+100, centerY). Fractions are truncated toward zero.
		tmpCoords[X] = ((int) (r*Math.sin(Math.toRadians(phi)))) + centerX;
		tmpCoords[Y] = ((int) (r*Math.cos(Math.toRadians(phi)))) + centerY;
		return tmpCoords;
	}
	
	/**
	 * Given a focus node (it's address/index inside the network) the method 
	 * calls all recursive methods using a breadth-first search. The main purpose
	 * of this method is to calculate all angles for every node and save these
	 * calculated angles in the node.
	 * @param focusNode
	 * @param justRingOffsetChanged
	 */
	private void processNodePositions(int focusNode, boolean justRingOffsetChanged)
	{
		// calculate the node for node-weights
		nodeWeightCalculator.setNodeValues(allNodes, allNodeIDs, adMatrix);
		nodeWeightCalculator.calcNodeWeights(focusNode);
		currentRing = 0;
		curRingBuffer.clear();
		nextRingBuffer.clear();
		alreadyDrawn.clear();
		
		ContentNode curNode = (ContentNode)  allNodes.get(focusNode);

		// On animated redraws the focus only gets a target position. Otherwise it is drawn at the
		// centre.
		if(numOfRedrawings >= 1 && !justRingOffsetChanged)
		{
			curNode.setNextPos(0,0);
		} else 
		{
			drawNode(focusNode, 0, 0);
		}
		
		// The focus owns the full circle, which its ring-1 children then divide among themselves.
		curNode.setDegreeInterval(0,360);
		alreadyDrawn.add(curNode);
	
		// store children on a LinkedList and set the temp father
		for(int i = 0; i < adMatrix.length; i++)
			if(adMatrix[focusNode][i] != 0)
			{
				ContentNode nextNode = (ContentNode) allNodes.get(i);
				
				// add only to the first level ring, if it is not yet drawn
				if(!alreadyDrawn.contains(nextNode))
				{
					curRingBuffer.add(nextNode);
					curNode.addToTmpWeightOfChildren(nextNode.getSumOfWeight());
					nextNode.setTemporaryFather(curNode);
					alreadyDrawn.add(nextNode);
				}		
			}
		
		bfsNodePositions(justRingOffsetChanged);
	}
	
	/**
	 * Does the actual breadth-first search and position assignment, if not
	 * done the nodes are automatically positioned here.
	 * 
	 * @see ContentNode The data structure for a node.
	 */
	private void bfsNodePositions(boolean justRingOffsetChanged)
	{	
		currentRing++;
		boolean atLeastOneLeft = false;
		
		// start with the buffer
		for(ListIterator li = curRingBuffer.listIterator(); li.hasNext();)
		{
			ContentNode curNode = (ContentNode) li.next();
			
			// get additional relation information
			int tmpIndex = allNodeIDs.indexOf(curNode.getId());
			
			// children of the same father have the same temporal father now 
			
			// get degree interval of the temp father node
			float fatherLower = curNode.getTemporaryFather().getLowerDegreeInterval();
			float fatherUpper = curNode.getTemporaryFather().getUpperDegreeInterval();
			float fatherDiff = fatherUpper - fatherLower; 
			
			// get weight of the current node, and the sum of all children weights of the temp father
			int tmpCurSumWeight = curNode.getSumOfWeight();
			int tmpFatherSumWeight = curNode.getTemporaryFather().getTmpWeightOfChildren();
			
			// position-assignment depending on weight ratios of their children
			float percentage = (float)tmpCurSumWeight / (float)tmpFatherSumWeight;	
			
			// set degree-interval of current node and adjust the interval of the temp father
			curNode.setDegreeInterval(fatherLower, fatherLower + (fatherDiff * percentage));
			curNode.getTemporaryFather().setDegreeInterval(
					fatherLower + (fatherDiff * percentage), fatherUpper);
			
			// adjust the sum-of-children-weights of the temp father 
			curNode.getTemporaryFather().addToTmpWeightOfChildren(-curNode.getSumOfWeight());
		
			// calculate the angle
			float angle = curNode.getLowerDegreeInterval() + 
						((curNode.getUpperDegreeInterval() - curNode.getLowerDegreeInterval()) / 2.0f);
			
			int tmpIndexFather = allNodeIDs.indexOf(curNode.getTemporaryFather().getId());

			if(numOfRedrawings >= 1 && !justRingOffsetChanged)
			{
				curNode.setNextPos(getFisheyeRadius(currentRing)/2,angle);
			} else 
			{
				drawNode(allNodes.indexOf(curNode), getFisheyeRadius(currentRing)/2, angle);
				// The edge type comes from the father's row, adMatrix[father][child].
				connectNodes(tmpIndex, tmpIndexFather, adMatrix[tmpIndexFather][tmpIndex], true);
			}
			
			// Marked in both directions, so drawAllConnections does not redraw tree edges as
			// cross-references.
			curConnections[tmpIndexFather][tmpIndex][0] = 1;
			curConnections[tmpIndex][tmpIndexFather][0] = 1;
			
			// save their children on a back buffer
			for(int i = 0; i < adMatrix.length; i++)
			{
				if(adMatrix[tmpIndex][i] != 0)
				{
					ContentNode nextNode = (ContentNode) allNodes.get(i);
					
					// add only to the first level ring, if it is not yet drawn
					if(!alreadyDrawn.contains(nextNode))
					{
						atLeastOneLeft = true;
						nextRingBuffer.add(nextNode);
						curNode.addToTmpWeightOfChildren(nextNode.getSumOfWeight());
						nextNode.setTemporaryFather(curNode);
						alreadyDrawn.add(nextNode);
					}	
				}
			}	
		}
		
		// recurse if children left
		if(atLeastOneLeft)
		{
			// The children found on this ring become the ring processed in the next call.
			curRingBuffer.clear();
			for(int i = 0; i < nextRingBuffer.size(); i++)
						curRingBuffer.add(nextRingBuffer.get(i));
			nextRingBuffer.clear();
			bfsNodePositions(justRingOffsetChanged);
		}
	}

	/**
	 * Draws all edges between nodes. If the parameter is set to true,
	 * only the new connections in the adjacency matrix structure is updated.
	 *  
	 * @param justAddToMatrix
	 */
	private void drawAllConnections(boolean justAddToMatrix)
	{
		// draw connections or save them to the adjacency matrix
		for(int i = 0; i < adMatrix.length; i++)
			for(int j = 0; j < adMatrix.length; j++)
				if(adMatrix[i][j] != 0 && curConnections[i][j][0] == 0)
				{
					// nodes outside the focus node's part are not drawn, nor are their edges
					if(!justAddToMatrix && ((ContentNode) allNodes.get(i)).getCanvasPNodeIndex() != -1)
							connectNodes(i,j,adMatrix[i][j],false);
					curConnections[i][j][0] = 2;
				}
	}

	/**
	 * Connects two specified nodes. The parameter nodeAd1 specifes the "from" nodeId,
	 * the parameter nodeAd2 specifies the "to" nodeId. Another parameter is the 
	 * connection type and the last parameter specifies whether this edge belongs
	 * to the visible spanning tree.
	 * @param nodeAd1
	 * @param nodeAd2
	 * @param type
	 * @param inTree
	 */
	private void connectNodes(int nodeAd1, int nodeAd2, int type, boolean inTree)
	{				
		ContentNode node1 = (ContentNode) allNodes.get(nodeAd1);
		ContentNode node2 = (ContentNode) allNodes.get(nodeAd2);
		
		// retrieve new Position of the node
		int[] tmpNewPos1 = calcPositionFromPolar(node1.getPosRadius(), node1.getPosDegree());
		int[] tmpNewPos2 = calcPositionFromPolar(node2.getPosRadius(), node2.getPosDegree());
		
		Color strokeColor = connColorMapper.getColor(type);
		float transparency;

		// Tree edges are always opaque. Cross-references are invisible when hidden, otherwise they
		// use the current transparency (0.10 by default).
		if(inTree)
			transparency = 1.0f;
		else
		{
			if(doNotDrawCrossRefs)
				transparency = 0.0f;
			else
				transparency = curCrossRefTransparency;
		}
			
		PPath edge = new PPath();
		edge.setStrokePaint(strokeColor);
		edge.setTransparency(transparency);
		edge.moveTo(tmpNewPos1[X], tmpNewPos1[Y]); 
		edge.lineTo(tmpNewPos2[X], tmpNewPos2[Y]);

		// This is the child count before addChild, so it is the new edge's index.
		// updateEdgeStrokes relies on it staying valid until the next full rebuild.
		int nextEdgeIndex = edgeLayer.getChildrenCount();
		GraphEdge e = new GraphEdge(allNodeIDs.indexOf(node1.getId()),
									allNodeIDs.indexOf(node2.getId()),
									type, inTree, nextEdgeIndex);
		allEdges.add(e);
		
		curConnections[nodeAd1][nodeAd2][1] = nextEdgeIndex;
		curConnections[nodeAd2][nodeAd1][1] = nextEdgeIndex;
		edgeLayer.addChild(edge);
	}

	/**
	 * Calls the instance of NodeMover to start the moving of the 
	 * nodes and therefore the visible animation.
	 */
	public void move()
	{		
		// initNodeMover() must have been called first.
		nodeMover.reset(allNodes, allEdges);
		nodeMover.moveNodes();			
		repaint();
	}
	
	private void resetConnectionsArray()
	{
		for(int i = 0; i < curConnections.length; i++)
			for(int j = 0; j < curConnections.length; j++)
				curConnections[i][j][0] = 0; // reset all connections
	}
	
	private void initConnectionsArray()
	{
		for(int i = 0; i < curConnections.length; i++)
			for(int j = 0; j < curConnections.length; j++)
			{
				curConnections[i][j][0] = 0; // reset all connections
				curConnections[i][j][1] = -1; // set no index to the edges
			}
	}

	/**
	 * Sets a node specified by the given id as the current
	 * focus node. Then paints the nodes again and calls the
	 * node move method of the node mover. Finally, the edge 
	 * strokes are updated according to the gui options and 
	 * the information box shows the content of the focused node.
	 * @param id
	 */
	public void setNodeToFocus(String id)
	{		
		// id must be present in allNodeIDs; otherwise indexOf gives -1 and get(-1) throws.
		int tmpIndex = allNodeIDs.indexOf(id);
		curFocusNode = tmpIndex;
		ContentNode curNode = (ContentNode) allNodes.get(tmpIndex);
		
		// a node outside the drawn part gets its own part drawn around it, without animation
		if(curNode.getCanvasPNodeIndex() == -1)
			paint(ringOffset, true);
		else
		{
			paint(ringOffset, false);
			move();
		}
		updateEdgeStrokes();
		if(!infoBox.getCollapsedState())
		{
			infoBox.setText(curNode.getContentAsString());
			infoBox.setTitle(curNode.getId());
		} else
		{
			infoBox.setText(null);
			infoBox.setTitle(null);
		}
	}
	
	/**
	 * Sets the current focus node. Paints nodes with the current
	 * focus node, then updates the node size. Moves the nodes and 
	 * updates the edge strokes as found in the GUI.
	 */
	public void setNodeToFocus()
	{		
		ContentNode curNode = (ContentNode) allNodes.get(curFocusNode);
		
		paint(ringOffset, false);
		
		updateNodeSizes();
		move();
		updateEdgeStrokes();
		
		if(!infoBox.getCollapsedState())
		{
			infoBox.setText(curNode.getContentAsString());
			infoBox.setTitle(curNode.getId());
		} else
		{
			infoBox.setText(null);
			infoBox.setTitle(null);
		}
	}
	
	/**
	 * Updates the node sizes. Goes through all nodes and calls the
	 * rescaling methods for the nodes.
	 */
	private void updateNodeSizes()
	{
		for(ListIterator li = allNodes.listIterator(); li.hasNext();)
		{
			ContentNode curNode = (ContentNode) li.next();
			int size = curNode.getSize();
			
			float width;
			float height;
			
			if(parsingManager.isIconsAvailable() && guiSettingUseIcons)
			{
				size = (int) (size * nodeSizeFactor);
				// use icon view
				if(!guiSettingsScaleIcons)
				{
					width = parsingManager.getIconDefaultWidth()*nodeSizeFactor;
					height = parsingManager.getIconDefaultHeight()*nodeSizeFactor;
				} else
				{
					width = size;
					height = size;
				}
			}	
			else
			{
				width = size*nodeSizeFactor;
				height = size*nodeSizeFactor;
			}
			
			int nodeIndex = curNode.getCanvasPNodeIndex();
			if(nodeIndex == -1)
				continue;
		    PNode curPNode = nodeLayer.getChild(nodeIndex);
		    
		    // keep the node centered while resizing
		    double newX = curPNode.getX() + ((curPNode.getWidth()/2.0)-(width/2.0f));
		    double newY = curPNode.getY() + ((curPNode.getHeight()/2.0)-(height/2.0f));
		    
		    curPNode.setX(newX);
		    curPNode.setY(newY);
		    curPNode.setWidth(width);
		    curPNode.setHeight(height);
		    
		    curPNode.repaint();
		}
	}
	
	/**
	 * Returns the content of the node specified by the given id.
	 * @param id
	 * @return
	 */
	public String getNodeContent(String id)
	{
		int tmpIndex = allNodeIDs.indexOf(id);
		ContentNode c = (ContentNode) allNodes.get(tmpIndex);
		return c.getContentAsString();
	}
	
	/**
	 * This method returns the value of the ring offset of this
	 * canvas.
	 * @return
	 */
	public int getRingOffset() { return ringOffset; }
	
	/**
	 * Initializes the NodeMover accessed by the GUI.
	 */
	public void initNodeMover()
	{
		nodeMover = new NodeMover(this, nodeLayer, edgeLayer, allEdges, allNodes, gui);
	}
	
	/**
	 * This method updates the edge strokes. It considers
	 * cross-reference edges and the transparency setting.
	 */
	private void updateEdgeStrokes()
	{	
		// Applies current cross-reference settings to existing edges without rebuilding them.
		for(int i = 0; i < curConnections.length; i++)
			for(int j = 0; j < curConnections.length; j++)
			{
				if(curConnections[i][j][0] == 1) // normal tree connections
				{
					// always fully opaque
					if(curConnections[i][j][1] != -1)
					{
						PPath edge = (PPath) edgeLayer.getChild(curConnections[i][j][1]);
						edge.setTransparency(1.0f);
					}
				}
				
				if(curConnections[i][j][0] == 2) // cross-reference tree connections
				{
					// change them
					if(curConnections[i][j][1] != -1)
					{
						PPath edge = (PPath) edgeLayer.getChild(curConnections[i][j][1]);
						if(this.doNotDrawCrossRefs)
							edge.setTransparency(0.0f);
						else
							edge.setTransparency(curCrossRefTransparency);
					}
				}
			}
		repaint();
	}
	
	/**
	 * Sets the current color configuration-set.
	 * @param curSet
	 */
	public void setCurColorConfigSet(SwitchConfigSet curSet)
	{
		curColorConfigSet = curSet;
	}
	
	/**
	 * Sets the current size configuration-set.
	 * @param curSet
	 */
	public void setCurSizeConfigSet(Object curSet)
	{
		curSizeConfigSet = curSet;
		for(ListIterator li = allNodes.listIterator(); li.hasNext();)
		{
			ContentNode curNode = (ContentNode) li.next();
			curNode.setSizeConfigSet(curSizeConfigSet);
		}
	}
	
	/**
	 * Updates the transparency of the cross-reference edges.
	 * @param newValue
	 */
	public void updateCrossRefTransparancy(float newValue)
	{
		curCrossRefTransparency = newValue;
	}
	
	/**
	 * Updates whether cross-reference edges should be drawn or 
	 * not.
	 * @param value
	 */
	public void updateCrossRefBooleanFlag(boolean value)
	{
		this.doNotDrawCrossRefs = value;
	}
	
	/**
	 * Sets the animation speed.
	 * @param animationSpeed
	 */
	public void setAnimationSpeed(int animationSpeed)
	{
		// Needs initNodeMover() to have run.
		nodeMover.setSteps(animationSpeed);
	}
	
	/**
	 * Sets the fish-eye factor. 
	 * @param fishEyeFactor
	 */
	public void setFishEyeFactor(int fishEyeFactor)
	{
		// Takes effect on the next paint() or setRingColor().
		this.fishEyeFactor = fishEyeFactor;
	}
	
	/**
	 * Returns the new radius depending on given ring level.
	 * @param ring
	 * @return
	 */
	private int getFisheyeRadius(int ring)
	{
		if(ring == 0)
			return 0;
		double result = 0;
		// each further ring gets a smaller share of the ring offset
		for(int i = 1; i <= ring; i++)
			result += ringOffset-Math.min(ringOffset, (((double) ringOffset*fishEyeFactor)/100.0)*i);
		return (int) result;
	}
	
	/**
	 * Updates the node size facotr.
	 * @param nodeSizeFactor
	 */
	public void setNodeSizeFactor(int nodeSizeFactor)
	{
		// The factor is a percentage: 150 becomes 1.5.
		this.nodeSizeFactor = nodeSizeFactor/100.0f;
	}
	
	/**
	 * Updates whether icons should be scaled or not.
	 * @param guiSettingsScaleIcons
	 */
	public void setGuiSettingsScaleIcons(boolean guiSettingsScaleIcons)
	{
		this.guiSettingsScaleIcons = guiSettingsScaleIcons;
	}
	
	/**
	 * Updates whether we should view icons instead of nodes.
	 * @param guiSettingUseIcons
	 */
	public void setGuiSettingUseIcons(boolean guiSettingUseIcons)
	{
		this.guiSettingUseIcons = guiSettingUseIcons;
	}
	
	/**
	 * Repaints the current scene. This involves a complete re-creation of
	 * nodes and edges.
	 */
	public void refresh()
	{
		// true forces the full rebuild, so colour, size and icon settings reach the new PNodes.
		paint(ringOffset, true);
	}
}
