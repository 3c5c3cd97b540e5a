/*
 * Computes, for every node reachable from a focus node, the total weight of the subtree that node
 * roots in a breadth-first tree over the adjacency matrix, and stores that total on the node.
 * calcNodeWeights records one entry per reached node in discovery order. It then folds the entries
 * back starting from the last, adding each total to the earlier entry that lists it as a child.
 * setNodeValues must be called first, and nodes that are not reached keep their old value.
 */
package gdl.base;

import java.util.LinkedList;
import java.util.ListIterator;

/**
 * Class for calculating all required NodeWeights (by a BFS Method).
 * <p> - called on every new selected node as a focus-node -
 */

public class NodeWeightCalculator {
	
	private LinkedList allNodes;
	private LinkedList allNodeIDs = new LinkedList();
	/**
	 * Square matrix indexed like allNodes; a nonzero cell at row a, column b counts as a link from
	 * a to b.
	 */
	private int[][] adMatrix;
	private LinkedList curRingBuffer, nextRingBuffer, alreadyChecked, fatherChildTree;
	
	public NodeWeightCalculator(){
		this.allNodes = new LinkedList();
		this.adMatrix = null;
	}
	
	public void setNodeValues(LinkedList allNodes, LinkedList allNodeIDs,int[][] adMatrix){
		this.allNodeIDs = allNodeIDs;
		this.adMatrix = adMatrix;
		this.allNodes = allNodes;
	}
	
	public void calcNodeWeights(int focusNode){
		
		// init some values
		fatherChildTree = new LinkedList();
		curRingBuffer = new LinkedList();
		nextRingBuffer = new LinkedList();
		alreadyChecked = new LinkedList();
		ContentNode curNode = (ContentNode)allNodes.get(focusNode);
		// prepare first node
		SizeListEntry curListEntry = new SizeListEntry(focusNode,curNode.getSize()); 
		ContentNode nextNode;
		alreadyChecked.add(curNode);
		// prepare first level of children
		for (int i=0;i<adMatrix.length;i++){
			if(adMatrix[focusNode][i] != 0){
				nextNode = (ContentNode)allNodes.get(i);
				if(!alreadyChecked.contains(nextNode)){
					curRingBuffer.add(nextNode);
					curListEntry.addChild(i);
					alreadyChecked.add(nextNode);
				}
			}
		}
		fatherChildTree.add(curListEntry);
		// Parents always come before their children in fatherChildTree, so by the time an entry is
		// last, all of its children have already been added into it.
		bfsNodeWeights();
		// now: handle all nodes!
		while(fatherChildTree.size()>0){
			SizeListEntry curLastEntry = (SizeListEntry)fatherChildTree.getLast();
			int lastEntryId = curLastEntry.getId();
			int lastEntryWeight = curLastEntry.getSumOfWeight();
			ContentNode n = (ContentNode)allNodes.get(lastEntryId);
			n.setSumOfWeight(lastEntryWeight);
			fatherChildTree.removeLast();
			// Searching backwards finds the parent; the focus entry is first and has no parent, so
			// this loop finds nothing for it.
			for(int i=fatherChildTree.size()-1;i>=0;i--){
				SizeListEntry entry = (SizeListEntry)fatherChildTree.get(i);
				if(entry.checkIfContainsChild(lastEntryId)){
					entry.removeChild(lastEntryId);
					entry.addToSumOfWeight(lastEntryWeight);
					break;
				}
			}
			
		}
		
		
	
	}
	
	private void bfsNodeWeights(){
		boolean atLeastOneLeft = false;
		// process all nodes of the current ring
		ListIterator li = curRingBuffer.listIterator();
		while(li.hasNext()){
			ContentNode curNode = (ContentNode)li.next();
			int tmpIndex = allNodes.indexOf(curNode);
			SizeListEntry curListEntry = new SizeListEntry(tmpIndex,curNode.getSize());
			ContentNode nextNode;
			for (int i=0;i<adMatrix.length;i++){
				if(adMatrix[tmpIndex][i] != 0){
					nextNode = (ContentNode)allNodes.get(i);
					if(!alreadyChecked.contains(nextNode)){
						atLeastOneLeft = true;
						nextRingBuffer.add(nextNode);
						curListEntry.addChild(i);
						alreadyChecked.add(nextNode);
					}
				}
			}
			fatherChildTree.add(curListEntry);
		}
		// Recurses once per ring and stops when a ring finds no new nodes, so the recursion depth
		// equals the number of levels in the tree.
		if(atLeastOneLeft){
			// move contents of nextRingBuffer into curRingBuffer
			curRingBuffer.clear();
			for(int i=0;i<nextRingBuffer.size();i++){
				curRingBuffer.add(nextRingBuffer.get(i));
			}
			nextRingBuffer.clear();
			bfsNodeWeights();
		}

			
		
	}

}
