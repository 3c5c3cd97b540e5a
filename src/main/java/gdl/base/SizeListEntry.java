package gdl.base;

import java.util.LinkedList;
import java.util.ListIterator;

// nodes are mapped with this class.
// the sizeList includes the info to see what have been created for the specified nodes.
// which nodes are connected etc
public class SizeListEntry {
	/**
	 * Child ids are stored as boxed Integers. addChild does not check for an existing id, so
	 * duplicates are kept.
	 */
	private LinkedList children;
	private int id;
	private int sumOfWeight;
	
	/**
	 * The weight sum starts at the node's own size and only grows through addToSumOfWeight.
	 */
	public SizeListEntry(int id, int ownSize) {
		this.id = id;
		this.sumOfWeight = ownSize;
		children = new LinkedList();
	}
	
	public void addChild(int childId) {
		children.add(new Integer(childId));
	}
	
	public LinkedList getChildren() {
		return this.children;
	}
	
	public int getSumOfWeight() {
		return sumOfWeight;
	}
	
	public void addToSumOfWeight(int amount) {
		this.sumOfWeight += amount;
	}
	
	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		ListIterator li = children.listIterator();
		buffer.append("Node ID: " + id + "\n");
		while (li.hasNext()) {
			buffer.append("child: " + li.next().toString() + " ");
		}
		buffer.append("\nSum of weight: " + sumOfWeight);
		return buffer.toString();
	}
	
	public int getId() {
		return this.id;
	} 
	
	public boolean checkIfContainsChild(int child) {
		return children.contains(new Integer(child));
	}
	
	/**
	 * Boxing the id makes this call remove(Object), so it drops the first equal id. Passing a bare
	 * int would remove by position.
	 */
	public void removeChild(int child) {
		children.remove(new Integer(child));
	}
}
