package gdl.base;

/**
 * This class represents one Edge,
 * which has once layertype and the index within the edge layer
 * Additionally it holts for the after animation functionality the from
 * of the node from where the edge is comming,
 * the to-node where the edges are going to,
 * the type
 * and a flag if the edge is in the tree
 */
public class GraphEdge {

    /**
     * From and to are stored as given, with no check that they differ or are in range; all fields
     * stay changeable through the setters.
     */
    private int fromNodeAddress;
    private int toNodeAddress;
    /**
     * Holds the mapped index of the connection type, not its name.
     */
    private int type;
    private boolean inTree;
    /**
     * Position of this edge within its edge layer.
     */
    private int indexInEdgeLayer;

    /**
     * Constructs an edge
     * @param from from which node
     * @param to to which node
     * @param type what type
     * @param inTree is it in tree?
     * @param indexInEdgeLayer what index
     */
    public GraphEdge(int from, int to, int type, boolean inTree, int indexInEdgeLayer) {
        // Values are stored as given, with no validation.
        this.fromNodeAddress = from;
        this.toNodeAddress = to;
        this.type = type;
        this.inTree = inTree;
        this.indexInEdgeLayer = indexInEdgeLayer;
    }

    /**
     * Gets the address of the from Node
     * @return the address
     */
    public int getFromNodeAddress() {
        return fromNodeAddress;
    }

    /**
     * Sets the from to the given value
     * @param fromNodeAddress new value
     */
    public void setFromNodeAddress(int fromNodeAddress) {
        this.fromNodeAddress = fromNodeAddress;
    }

    /**
     * Gets the index in the edge Layer
     * @return the index
     */
    public int getIndexInEdgeLayer() {
        return indexInEdgeLayer;
    }

    /**
     * Sets the index to the new given one
     * @param indexInEdgeLayer number of the index
     */
    public void setIndexInEdgeLayer(int indexInEdgeLayer) {
        this.indexInEdgeLayer = indexInEdgeLayer;
    }

    /**
     * Checks if the edge is in tree
     * @return true if in tree
     */
    public boolean isInTree() {
        return inTree;
    }

    /**
     * Sets if edge is in tree
     * @param inTree
     */
    public void setInTree(boolean inTree) {
        this.inTree = inTree;
    }

    /**
     * Gets the address of the to Node
     * @return address
     */
    public int getToNodeAddress() {
        return toNodeAddress;
    }

    /**
     * Sets the address of the to Node
     * @param toNodeAddress address
     */
    public void setToNodeAddress(int toNodeAddress) {
        this.toNodeAddress = toNodeAddress;
    }

    /**
     * Gets the mapped index of the connectiontype for this edge
     * @return the index
     */
    public int getType() {
        return type;
    }

    /**
     * Sets the index of the connection type to new value
     * @param type the new index
     */
    public void setType(int type) {
        this.type = type;
    }
}
