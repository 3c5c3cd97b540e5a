package gdl.base;

import gdl.config.ConnectionTypeSet;

import java.util.LinkedList;
import java.util.ListIterator;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * This class is capable of parsing a xml-file to a JDOM object and to an AD Matrix
 * It also fills the JTree in the GUI with all available nodes
 * It also creates ContentNodes for all node elements
 */
public class ContentParser {

    private LinkedList allNodes;    //all Nodes (unsorted as they appear in the file), these are ContentNode objects containing also position information
    /**
     * Position i here, position i in allNodes and row and column i of adMatrix all refer to the
     * same node.
     */
    private LinkedList allNodeIDs;  //all IDs of the nodes, positionally matching allNodes
    private int[][] adMatrix;       //the AD representation of NODES and EDGES
    String fileLocation;    //the location of the input XML file
    private LinkedList tmpAllReferences;    //used for reference (connection) parsing
    private LinkedList tmpAllChildren;  //used for child parsing
    private GraphExplorerGui gui;   //an instance of the GUI
    private DefaultMutableTreeNode rootNode;    //the root of the tree
    private ParsingManager pm;  //a reference to the parsingmanager
    private Object curSizeConfigSet;    //the currently active size configuration set
    private ConnectionTypeSet connectionSet; // the set of connectiontypes used
    private String connectionTypeAttribute; // the label denoting the connection type

    /**
     * Constructor for ContentParser
     * @param pm A Class implementing ParsingManager
     * @param sizeConfigSet The config set to be used for the nodes' size
     * @param connectionSet a ConnectionTypeSet containing the Types used for filtering/presentation of edges
     * @param connectionTypeAttribute THe Label of the Attribute, containing the connection Type
     */
    public ContentParser(ParsingManager pm, Object sizeConfigSet, ConnectionTypeSet connectionSet, String connectionTypeAttribute) {
        //get necessary infos from pm
        this.fileLocation = pm.getFileLocation();            //get the input file
        //create lists from given stuff
        allNodes = new LinkedList();            //initialize a list for the nodes
        allNodeIDs = new LinkedList();          //initialize a list for the IDs of the nodes
        tmpAllReferences = new LinkedList();    //initialize a temporary Reference-ID
        tmpAllChildren = new LinkedList();      //initialize a temporary Child-ID
        this.gui = pm.getGui();                 //get the main gui once
        this.pm = pm;                           //save the ParsingManager map
        this.curSizeConfigSet = sizeConfigSet;  //use the given config set for size
        this.connectionSet = connectionSet;     //save the given connectionSet
        this.connectionTypeAttribute = connectionTypeAttribute;     //save the label of the attribute
    }

    /**
     * Parses the given file and saves all objects to internal lists
     * Furthermore it calls the function for fullfilling the AD-Matrix
     */
    public void parse() {
        SAXBuilder builder = new SAXBuilder();  //make a new saxbuilder
        //do not resolve external entities of the input file
        builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        Document doc;
        try {
            // Any failure from here on is caught below, reported in the progress panel, and ends
            // parsing before anything is handed on.
            doc = builder.build(fileLocation);  //get the doc and save it in the tmp dvar
            Element root = doc.getRootElement();    //get the root element of the file
            rootNode = new DefaultMutableTreeNode("Graph content");  //create treenode for the gui for tree-presentation
            org.jdom.Element curElement;    //used for saving the current element

            LinkedList tmp;     //a temporary linked list
            // Only direct children of the root with the node tag are taken here; nested nodes come
            // from depthSearch.
            tmp = new LinkedList(root.getChildren(pm.getNodeTag()));      //get all children of the node
            //make a listiterator for enumerating the list
            ListIterator li;
            li = tmp.listIterator();
            while (li.hasNext()) {
                curElement = (Element) li.next();
                if (curElement != null) {
                    //create a new ContentNode
                    ContentNode newNode = new ContentNode(curElement, pm.getNodeTag(), pm.getCrossRefTag(), pm.getIdAttribute(), pm.getConnectionTypeAttribute(), pm.getIconLocation(), pm.isIconsAvailable(), pm.getDefaultIcon(), curSizeConfigSet);
                    allNodes.add(newNode);

                    // A node without an ID throws here, which ends the whole walk including nodes
                    // not yet visited.
                    allNodeIDs.add(new String(newNode.getId()));
                    //add a compatible treenode to the gui-tree
                    DefaultMutableTreeNode newTreeNode = new DefaultMutableTreeNode(curElement.getAttribute(pm.getIdAttribute()).getValue());
                    rootNode.add(newTreeNode);
                    // Recursion stops at elements that have no children with the node tag.
                    if (curElement.getChildren() != null) {
                        //if element has children, go into depth search
                        depthSearch(curElement, newTreeNode);
                    }
                }
            }
        } //end try
        catch (Exception e) {
            e.printStackTrace(); //handle exception
            pm.getProgressPanel().appendOutput("Error while parsing content: " + e);
            return;
        }


        //now we make the AD representation of the nodes and edges
        //first we have to init the matrix



        adMatrix = new int[allNodes.size()][allNodes.size()];
        initMatrix();

        // Must run after allNodeIDs is complete, because references and children can point to
        // nodes later in the file.
        parseToMatrix();  //put all references in allReferences

        DefaultTreeModel m = new DefaultTreeModel(rootNode);
        gui.setNewTreeModel(m);
        //give references back to pm
        //for internal use
        pm.setAdMatrix(adMatrix);
        pm.setAllNodes(allNodes);
        pm.setAllNodeIDs(allNodeIDs);

    }     //end parse()

    /**
     * Walks throught the XML document recursively
     * @param curRoot the current position in the document
     * @param curTreeNode the treenode to add all children too
     */
    private void depthSearch(Element curRoot, DefaultMutableTreeNode curTreeNode) {
        LinkedList tmp;     //a temporary linked list
        tmp = new LinkedList(curRoot.getChildren(pm.getNodeTag()));   //get all children of the node
        //prepare a listiterator for iterating all children of the root
        ListIterator li;
        li = tmp.listIterator();

        Element curElement;
        while (li.hasNext()) {
            curElement = (Element) li.next();
            if (curElement != null) {
                ContentNode newNode = new ContentNode(curElement, pm.getNodeTag(), pm.getCrossRefTag(), pm.getIdAttribute(), pm.getConnectionTypeAttribute(), pm.getIconLocation(), pm.isIconsAvailable(), pm.getDefaultIcon(), curSizeConfigSet);
                allNodes.add(newNode);

                allNodeIDs.add(new String(newNode.getId()));
                //add a compatible treenode to the gui-tree
                DefaultMutableTreeNode newTreeNode = new DefaultMutableTreeNode(curElement.getAttribute(pm.getIdAttribute()).getValue());
                curTreeNode.add(newTreeNode);
                if (curElement.getChildren() != null) {
                    //if element has children, go into depth search
                    depthSearch(curElement, newTreeNode);
                    
                }
            }
        }
    }

    /**
     * Fills the matrix with edges
     */
    private void parseToMatrix() {
        int curId = -1;
        int tmpIndex;

        ListIterator li = allNodes.listIterator();
        ContentNode curNode;
        while (li.hasNext()) {
            curNode = (ContentNode) li.next();
            // indexOf returns the first match, so nodes sharing an ID all map to the row of the
            // first one.
            curId = allNodeIDs.indexOf(new String(curNode.getId()));
            if (curId != -1) {
                //content node is existing
                //now save all references
                String[][] references = curNode.getReferences();
                if (references.length > 0) {
                    //if there are references
                    for (int i = 0; i < references.length; i++) {
                        tmpIndex = allNodeIDs.indexOf(new String(references[i][0])); //lookup the index of the referenced node
                        // Cell values: 0 is no edge, 1 is a child edge, and a connection type is
                        // stored as its index plus 3, e.g. index 0 gives 3 and index 4 gives 7.
                        String type = references[i][1]; //get the edge type


                        //translate into int due to selected ConnectionSet
                        int iTypeIndex = connectionSet.getIndexOfType(type) + 3;

                        //check if there is already an higher edge value between the 2 nodes
                        //then set new value
                        //only values >3 or define the edge-type (3=same as 0, but >0 are drawn)
                        //references to unknown nodes are skipped
                        if (tmpIndex != -1 && (adMatrix[curId][tmpIndex] < iTypeIndex) && (adMatrix[curId][tmpIndex] != 1) && (adMatrix[curId][tmpIndex] != 2)) {
                            // A cross reference only raises a cell value and never overwrites 1 or
                            // 2, so child edges keep priority; both directions are written so the
                            // matrix stays symmetric.
                            adMatrix[curId][tmpIndex] = iTypeIndex; //set edge where yfrom = curId  and xto= tmpIndex

                            adMatrix[tmpIndex][curId] = iTypeIndex; //here we set the mirrowed edge, to be compatible with the algorithm
                        }
                    }
                }
                //now save all children
                String[] children = curNode.getChildren();
                if (children.length > 0) {
                    //if there are children
                    for (int i = 0; i < children.length; i++) {
                        // The forward cell is always set to 1, replacing any cross reference value
                        // stored there.
                        tmpIndex = allNodeIDs.indexOf(new String(children[i])); //lookup the index of the child in allNodes
						//save '1' as edge type at the adMatrix
                        //trick, save fromCurID toReferencedNode not necessarily  top-left-corner direction
                        adMatrix[curId][tmpIndex] = 1;  //set edge where yfrom = curId  and xto= tmpIndex

                        //now save mirrowed child edge if there is no child edge yet
                        if (adMatrix[tmpIndex][curId] != 1) {
                            // A cross reference stored in the reverse cell gives way to the child
                            // edge, as in the forward cell, so the matrix stays symmetric.
                            adMatrix[tmpIndex][curId] = 1; //here we set the mirrowed edge, to be compatible with the algorithm
                        }
                    }
                }
            }
        }
    }

    /**
     * Initializes the matrix to 0
     */
    private void initMatrix() {
        for (int i = 0; i < adMatrix.length; i++) {
            for (int j = 0; j < adMatrix.length; j++) {
                adMatrix[i][j] = 0;
            }
        }
    }

    /**
     * Debug function to show the matrix to the user
     */
    private void printMatrix() {

        //first print header
        System.out.print("  ");
        // The header lists node IDs in column order, matching the row labels below.
        for (int k = 0; k < adMatrix.length; k++) {
            System.out.print("|" + allNodeIDs.get(k).toString());
        }
        System.out.println("");

        for (int i = 0; i < adMatrix.length; i++) {
            System.out.print(allNodeIDs.get(i).toString() + "| ");
            for (int j = 0; j < adMatrix.length; j++) {
                System.out.print(adMatrix[i][j] + " ");
            }
            System.out.println();
        }
    }

    /**
     * @return the allNodes
     */
    public LinkedList getAllNodes() {
        return allNodes;
    }

    /**
     * @return the adMatrix
     */
    public int[][] getAdMatrix() {
        return adMatrix;
    }

    /**
     * @return all IDs
     */
    public LinkedList getAllNodeIDs() {
        return allNodeIDs;
    }
}
