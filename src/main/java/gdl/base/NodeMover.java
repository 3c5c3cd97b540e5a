/*
 * Animates graph nodes from their current polar position to their next one over a set number of
 * timer ticks, and redraws every edge between its endpoints' centers on each tick. reset fills a
 * per-node table of start, target and per-step deltas. moveNodes then locks the GUI and node
 * picking and starts a MoverTask. The task's last run snaps every drawn node to its target,
 * restores picking and the GUI, and cancels itself.
 */
package gdl.base;

import edu.umd.cs.piccolo.PLayer;
import edu.umd.cs.piccolo.PNode;
import edu.umd.cs.piccolo.nodes.PPath;

import java.awt.geom.Point2D;
import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Class for animating the nodes from their current to their next polar position.
 */

public class NodeMover {

	private GraphExplorerCanvas canvas;
	private int nodeIndex;
	private PLayer nodeLayer, edgeLayer;
	/**
	 * X and Y index the pair returned by calcPositionFromPolar; the six constants below are column
	 * indexes into each movements row.
	 */
	private int X = 0;
	private int Y = 1;
	private LinkedList allNodes;
	private int steps, numOfNodes , numOfEdges;
	private PNode[] allPNodes;
	private int timeout;
	private boolean[] alreadyMoved;
	private float[][] movements;
	private int diffR = 0;
	private int diffPhi = 1;
	private int curR = 2;
	private int curPhi = 3;
	private int finalR = 4;
	private int finalPhi = 5;
	private int counter;
	private LinkedList allEdges;
	private GraphExplorerGui gui;
	private Timer timer;
	
	public NodeMover(GraphExplorerCanvas canvas, PLayer nodeLayer, PLayer edgeLayer, LinkedList allEdges, LinkedList allNodes, GraphExplorerGui gui){
		this.allNodes = allNodes;
		this.gui = gui;
		this.allEdges = allEdges;
		this.canvas = canvas;
		this.nodeLayer = nodeLayer;
		this. edgeLayer = edgeLayer;
		numOfNodes = allNodes.size();
		numOfEdges = allEdges.size();
		movements = new float[numOfNodes][6];
		alreadyMoved = new boolean[numOfNodes];
		allPNodes = new PNode[numOfNodes];
		// With 100 steps and a 20 ms period an animation takes roughly two seconds, plus one final
		// tick.
		steps = 100;
		timeout = 20;
		counter = 0;
		
		timer = new Timer();
	}
	
	private void initValues(){
		int j;
		ContentNode curNode;
		for (j = 0; j<numOfNodes;j++){
			curNode = (ContentNode)allNodes.get(j);
			nodeIndex = curNode.getCanvasPNodeIndex();
			float newNodePositionR, newNodePositionPhi;
			float startRadius, startAngle;			
			newNodePositionR = curNode.getNextPosRadius();
			newNodePositionPhi = curNode.getNextPosDegree();
			startRadius = curNode.getPosRadius();
			startAngle = curNode.getPosDegree();
			// Deltas are start minus target, so the task subtracts them to move toward the target.
			float diffRadius = startRadius - newNodePositionR;
			float diffAngle = startAngle - newNodePositionPhi;
			// Differences past 180 degrees take the shorter way round: start 350 and target 10
			// give 340, which becomes -20, so the angle rises to 370, the same as 10; start 10 and
			// target 350 give -340, which becomes 20, so the angle falls to -10.
			if (Math.abs(diffAngle) > 180){
				if (diffAngle > 0){
					diffAngle = 360 - diffAngle;
					diffAngle = diffAngle*(-1);
				}else {
					diffAngle = diffAngle+360;
				}
			}

			movements[j][diffR] = diffRadius/steps;
			movements[j][diffPhi] = diffAngle/steps;
			movements[j][curR] = startRadius;
			movements[j][curPhi] = startAngle;
			movements[j][finalR] = newNodePositionR;
			movements[j][finalPhi] = newNodePositionPhi;
			// Rows are indexed by list position j, and edge node addresses index these same rows.
			// A node that is not drawn in the current layout has no canvas node and does not move.
			allPNodes[j] = nodeIndex == -1 ? null : nodeLayer.getChild(nodeIndex);
		}
	}
	
	/**
	 * Must run before moveNodes whenever the layout changes, since the task works only from the
	 * table that initValues builds here.
	 */
	public void reset(LinkedList _allNodes, LinkedList _allEdges){
		this.allNodes = _allNodes;
		this.allEdges = _allEdges;
		counter = 0;
		this.numOfNodes = _allNodes.size();
		this.numOfEdges = _allEdges.size();
		initValues();
		resetTmpArray();
	}
	
	private void resetTmpArray(){
		for (int i = 0; i<alreadyMoved.length;i++){
			alreadyMoved[i] = false;
		}
	}
	
	/**
	 * Positions are committed to the nodes at once, before the animation finishes; the running
	 * task reads only the movements table, not the nodes.
	 */
	public void moveNodes(){
		gui.setEnabled(false);
		timer.purge();
		counter = 0;
		disableAllNodes();
		timer.schedule(new MoverTask(), 0, timeout);
		for (int j = 0; j<numOfNodes; j++){
			ContentNode curNode = (ContentNode)allNodes.get(j);
			curNode.setCurPos(curNode.getNextPosRadius(), curNode.getNextPosDegree());
		}
	}
	
	public void disableAllNodes(){
		for (int j = 0; j<numOfNodes; j++){
			if(allPNodes[j] != null)
				allPNodes[j].setPickable(false);
		}
	}
	
	public void enableAllNodes(){
		for (int j = 0; j<numOfNodes; j++){
			if(allPNodes[j] != null)
				allPNodes[j].setPickable(true);
		}
	}
	
	class MoverTask extends TimerTask{
		/**
		 * Captures the step count at creation, so calling setSteps during an animation does not
		 * change when this task ends.
		 */
		int tmpSteps;
		MoverTask(){
			tmpSteps = steps;
		}
			public void run(){
				float[] newEnd, newStart;
				newEnd = new float [2];
				newStart = new float[2];
				if(counter<tmpSteps){
					// Nodes are moved only through edges, so a node with no edge stays where it is
					// until the final snap.
					for (int i = 0; i< numOfEdges; i++){
						int fromNode, toNode;
						GraphEdge e = (GraphEdge)allEdges.get(i);
						PPath edge = (PPath)edgeLayer.getChild(e.getIndexInEdgeLayer());
						
						fromNode = e.getFromNodeAddress();
						toNode = e.getToNodeAddress();
						Point2D.Double bound1, bound2;
						edge.reset();
						// Easing factor from progress t = counter/steps: at t = 0 it is about
						// 0.60, at t = 0.5 about 1.61, and it falls back toward the end, so nodes
						// speed up and then slow down.
						double factor = Math.abs(1-Math.abs(Math.atan(Math.toRadians(((double)counter/(double)tmpSteps)*180-90)))+0.6079816484416322);
						// alreadyMoved keeps a node shared by several edges from being stepped
						// more than once per tick; it is cleared after each tick.
						if(!alreadyMoved[fromNode]){
							movements[fromNode][curR] -= movements[fromNode][diffR]*factor;
							movements[fromNode][curPhi] -= movements[fromNode][diffPhi]*factor;
							int[] tmpCoords = canvas.calcPositionFromPolar(movements[fromNode][curR],movements[fromNode][curPhi]);
							double tmpSize = allPNodes[fromNode].getWidth();
							// Subtracting half the width centers the node on the computed point.
							allPNodes[fromNode].setX(tmpCoords[X]-(tmpSize/2));
							allPNodes[fromNode].setY(tmpCoords[Y]-(tmpSize/2));
							alreadyMoved[fromNode] = true;
						}
						if(!alreadyMoved[toNode]){
							movements[toNode][curR] -= movements[toNode][diffR]*factor;
							movements[toNode][curPhi] -= movements[toNode][diffPhi]*factor;
							int[] tmpCoords = canvas.calcPositionFromPolar(movements[toNode][curR],movements[toNode][curPhi]);
							double tmpSize = allPNodes[toNode].getWidth();
							allPNodes[toNode].setX(tmpCoords[X]-(tmpSize/2));
							allPNodes[toNode].setY(tmpCoords[Y]-(tmpSize/2));
							alreadyMoved[toNode] = true;
						}
						try{
						bound1  =  (Point2D.Double)allPNodes[fromNode].getFullBounds().getCenter2D();
						bound2 = (Point2D.Double)allPNodes[toNode].getFullBounds().getCenter2D();
						edge.moveTo((float)bound1.getX(), (float)bound1.getY());
						edge.lineTo((float)bound2.getX(), (float)bound2.getY());
						}catch(Exception e1){
							System.out.println("how obscure!");
						}
						
						canvas.repaint();
					}
					counter++;
					resetTmpArray();
				}else{
					// The eased steps need not land exactly on the target, so each drawn node is
					// placed at its stored final position.
					for (int i = 0;i<numOfNodes;i++){
						if(allPNodes[i] == null)
							continue;
						int[] tmpCoords = canvas.calcPositionFromPolar(movements[i][finalR],movements[i][finalPhi]);
						double tmpSize = allPNodes[i].getWidth();
						allPNodes[i].setX(tmpCoords[X]-(tmpSize/2));
						allPNodes[i].setY(tmpCoords[Y]-(tmpSize/2));
						canvas.repaint();
					}
					for (int i = 0; i< numOfEdges; i++){
						int fromNode, toNode;
						GraphEdge e = (GraphEdge)allEdges.get(i);
						PPath edge = (PPath)edgeLayer.getChild(e.getIndexInEdgeLayer());
						
						fromNode = e.getFromNodeAddress();
						toNode = e.getToNodeAddress();
						Point2D.Double bound1, bound2;
						bound1  =  (Point2D.Double)allPNodes[fromNode].getFullBounds().getCenter2D();
						bound2 = (Point2D.Double)allPNodes[toNode].getFullBounds().getCenter2D();
						edge.reset();
						edge.moveTo((float)bound1.getX(), (float)bound1.getY());
						edge.lineTo((float)bound2.getX(), (float)bound2.getY());
					}
					// Picking and the GUI come back only after the last frame, and cancel stops
					// this task from running again.
					enableAllNodes();
					canvas.repaint();
					cancel();
					gui.setEnabled(true);
				}
			}
			
		}
	
	/**
	 * Example: 250 gives 10 steps, 100 and 400 both give 160, and 0 gives 260; values farther from
	 * 250 give longer animations.
	 */
	public void setSteps(int steps){
		// maps the given value to a step count of at least 10
		this.steps = 10+Math.abs((steps-250));
	}
	
	
}
