package gdl.base;

import edu.umd.cs.piccolo.PNode;

import gdl.config.RangeConfigSet;
import gdl.config.SwitchConfigSet;

import java.util.LinkedList;
import java.util.ListIterator;

import org.jdom.Element;

/**
 * Class representing one Node containing encoded content. It is connected to other Nodes via edges. Stores all
 * Nodes connected via edges and all Nodes which are stored internally in an XML file
 * It stores its position (radius, angle) as well as a future position
 * It stores the intervals of the segment of world
 * It can also act as a pointer to child nodes, when inserting the content to the world
 */
public class ContentNode {

    private LinkedList liReferences; //a list of reference elements (connections)
    private LinkedList liChildren;   //a list of child elements
    private Element content;  //the content of the node in JDOM Format
    /**
     * Rows follow the order of liReferences; a row stays null where the element was null or the
     * lookup failed.
     */
    private String[][] iReferences;  //a list of cross references to other nodes: entry 0 = target, entry 1 = connection type
    private String[] iChildren;   //a list of references to child nodes
    /**
     * Both interval limits are in degrees; the constructor sets 0 to 360, the whole circle.
     */
    private float lowerDegreeIntv;   //lower limit of the segment of world, where the Node (and its children) can go to
    private float upperDegreeIntv;   //upper limit of the segment
    private float curPosRadius;  //the current radius where the node currently is
    private float curPosDegree;  //the angle where the node currently is
    private String connectionTypeAttribute;   //the label of the attribute holding the connection type
    private int sumOfWeight; //Sum of weights of children, used for segment of world adjustment
    private float nextPosRadius;  //the radius of the next position
    private float nextPosDegree;  //the angle of the next position
    /**
     * Stays null and the index stays -1 until the node is inserted onto the canvas.
     */
    private PNode canvasNode; //A link to a Piccolo2D node which represents this node after insertion
    private int canvasPNodeIndex; //The index of the canvas node slot representing this node
    private String linkTag;  //the description of the reference elements (connections) in the xml-file
    private String nodeTag;  //the tag of child elements (nodes)
    private String idAttribute;  //the label of the ID attribute
    private LinkedList temporaryChildren;    //children available for building segment of world
    private int tmpWeightOfChildren; //a temporary sum used for the adjustment of the segment of world
    private ContentNode temporaryFather; //a pointer to the parent node (used for segment of world adjustment)
    private String iconFile;   //location of a icon file
    private String iconLocation;   //location of the folder where icons reside
    private boolean iconsAvailable;   //are the icons defined and available
    private String defaultIcon;
    /**
     * Only a SwitchConfigSet or a RangeConfigSet gives a size; any other object makes getSize
     * return -1.
     */
    private Object curSizeConfigSet;

    /**
     * Constructor of class ContentNode
     * @param el the root element of the JDOM-representation of the content
     * @param nodeTag the description of the child elements in the xml-file
     * @param linkTag the description of the reference elements (connections) in the xml-file
     * @param idAttribute the label of the ID attribute
     * @param connectionTypeAttribute the label of the connection-type attribute
     * @param defaultIconLocation the location of the folder where icons reside
     * @param iconsAvailable are there any icons specified?
     * @param defaultIcon the default icon
     * @param curSizeConfigSet the configureation of sizes available
     */
    public ContentNode(Element el, String nodeTag, String linkTag,
            String idAttribute, String connectionTypeAttribute, String defaultIconLocation, boolean iconsAvailable, String defaultIcon, Object curSizeConfigSet) {
        this.iconLocation = defaultIconLocation; //set the icon "meta"-data
        this.iconsAvailable = iconsAvailable;
        this.defaultIcon = defaultIcon;

        this.linkTag = linkTag; //set the "meta"-data (labels and identifiers)
        this.nodeTag = nodeTag;
        this.idAttribute = idAttribute;
        this.connectionTypeAttribute = connectionTypeAttribute;

        content = el; //store the element
        lowerDegreeIntv = 0; //init the degree range to the complete world
        upperDegreeIntv = 360;
        this.curSizeConfigSet = curSizeConfigSet;

        // Has to run after the tag, attribute and icon fields above are set, because parseContent
        // reads all of them.
        parseContent();  //parse the saved element
        temporaryChildren = new LinkedList(); //init the temporary data regarding the world segment calculation
        temporaryFather = null;
        //initialize some internal data to zero
        curPosRadius = 0f;
        curPosDegree = 0f;
        nextPosDegree = 0f;
        nextPosRadius = 0f;
        canvasNode = null;  //init the canvas node, (pointer of real GUI component) with null
        // The value -1 means no canvas slot is assigned.
        canvasPNodeIndex = -1; //init the canvas node slot with the "illegal" value -1 (for not active)
    }

    /**
     * Update the set of possible size configurations
     * @param CurConf The new config set to be used
     */
    public void setSizeConfigSet(Object CurConf) {
        this.curSizeConfigSet = CurConf;
    }

    /**
     * Parses the element to separate element for reference and for children
     * Stores them internally in arrays for later use when dealing with the "degree"
     */
    private void parseContent() {
        //take every reference in node ant fill it into iReferences
        liReferences = new LinkedList(content.getChildren(linkTag));

        // Second column holds the connection type value; getAttributeValue returns null when an
        // attribute is missing, so entries can be null.
        iReferences = new String[liReferences.size()][2];
        ListIterator li = liReferences.listIterator();
        int i = 0;
        Element curElement;

        while (li.hasNext()) {
            curElement = (Element) li.next();

            if (curElement != null) {
                try {
                    iReferences[i][0] = curElement.getAttributeValue("to");
                    iReferences[i][1] = curElement.getAttributeValue(connectionTypeAttribute);

                } catch (Exception dce) {
                    dce.printStackTrace();
                }
            }
            // Incremented even for null elements so each array row stays aligned with its position
            // in liReferences.
            i++;
        }

        //take every child in node ant fill it into iChildren
        liChildren = new LinkedList(content.getChildren(nodeTag));

        iChildren = new String[liChildren.size()];
        li = liChildren.listIterator();
        int j = 0;



        while (li.hasNext()) {


            curElement = (Element) li.next();

            if (curElement != null) {
                try {
                    // A missing ID attribute makes getAttribute return null and getValue throw;
                    // the exception is printed and the entry stays null.
                    iChildren[j] = curElement.getAttribute(idAttribute).getValue();

                } catch (Exception dce) {
                    dce.printStackTrace();
                }
            }
            // Counts every element, failed or not, so iChildren stays aligned with liChildren.
            j++;
        }

        //take the icon
        if (iconsAvailable) //scan for icon and save it's location if an icon is available
        {
            try {
                String icon = content.getAttributeValue("icon");
                if (icon == null) {
                    System.out.println("using default icon");
                    icon = defaultIcon; //use default icon if no given icon is available
                }
                // No separator is inserted, so iconLocation needs its own trailing one, e.g.
                // "icons/" + "a.png" gives "icons/a.png".
                iconFile = iconLocation + icon; //try to get icon attribute

            } catch (Exception e) {
                System.out.println("using default icon");
                iconFile = iconLocation + defaultIcon; //use default icon if no given icon is available
            }
        }
    }

    /**
     * Return the ID of the Node
     * @return the ID of the node or null if an error occured
     */
    public String getId() {
        try {

            // A missing ID attribute throws inside the try, so the method prints the trace and
            // returns null.
            return content.getAttribute(idAttribute).getValue();


        } catch (Exception e) {
            e.printStackTrace(); //handle exception by printin info
            return null;
        }
    }

    /**
     * Gets all children of the Node
     * @return An Array of Strings, referring to all children of the node
     */
    public String[] getChildren() {
        // Returns the internal array itself; changes made by the caller are seen by this node.
        return iChildren;
    }

    /**
     * Get all references (connections) to other Nodes
     * @return The String array
     */
    public String[][] getReferences() {
        return iReferences;
    }

    /**
     * Get the value of a Specific attribute of the node
     * @param attribute The name of the attribute
     * @return The value of the attribute
     */
    public String getAttribute(String attribute) {
        try {

            // A missing attribute makes getAttribute return null, which ends in the catch and a
            // null result.
            return content.getAttribute(attribute).getValue();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sets the possible degree intervals
     * @param _lower Lower limit
     * @param _upper Upper limit
     */
    public void setDegreeInterval(float _lower, float _upper) {
        // No check is made that the lower limit is below the upper one.
        lowerDegreeIntv = _lower;
        upperDegreeIntv = _upper;
    }

    /**
     * Gets the lower degree interval
     * @return The lower limit
     */
    public float getLowerDegreeInterval() {
        return lowerDegreeIntv;
    }

    /**
     * Gets the upper degree interval
     * @return The upper limit
     */
    public float getUpperDegreeInterval() {
        return upperDegreeIntv;
    }

    /**
     * Adds a child for temporary calculation (temporary children)
     * @param c The Temporary child node to be added
     */
    public void addTemporaryChild(ContentNode c) {
        temporaryChildren.add(c);
    }

    /**
     * Gets all temporary children
     * @return A linked List containing the children
     */
    public LinkedList getTemporaryChildren() {
        return temporaryChildren;
    }

    /**
     * Adds an amount (int) to the temporary sum of children weights
     * @param c The amount to be added
     */
    public void addToTmpWeightOfChildren(int c) {
        // The sum starts at 0 and is never reset here, so repeated calculations keep adding to it.
        tmpWeightOfChildren += c;
    }

    /**
     * Gets the temporary Sum of all Children weights
     * @return The sum if temporary children weights
     */
    public int getTmpWeightOfChildren() {
        return tmpWeightOfChildren;
    }

    /**
     * Sets the temporary father
     * @param c The temporary father node
     */
    public void setTemporaryFather(ContentNode c) {
        temporaryFather = c;
    }

    /**
     * Gets temporary father
     * @return The temporary Father node
     */
    public ContentNode getTemporaryFather() {
        return temporaryFather;
    }

    /**
     * Sets the current position using polar coordinates
     * @param r The radius
     * @param phi The Angle in degree
     */
    public void setCurPos(float r, float phi) {
        // The angle is in degrees, matching the 0 to 360 segment interval.
        curPosDegree = phi;
        curPosRadius = r;
    }

    /**
     * Gets the Radius of the current Position
     * @return The radius
     */
    public float getPosRadius() {
        return curPosRadius;
    }

    /**
     * Gets the Angle of the current position
     * @return The angle using degree
     */
    public float getPosDegree() {
        return curPosDegree;
    }

    /**
     * Sets the next position using polar coordinates
     * @param r The radius
     * @param phi The Angle in degree
     */
    public void setNextPos(float r, float phi) {
        nextPosDegree = phi;
        nextPosRadius = r;
    }

    /**
     * Gets the Radius of the next position
     * @return The radius
     */
    public float getNextPosRadius() {
        return nextPosRadius;
    }

    /**
     * Gets the Angle of the next position
     * @return The angle using degree
     */
    public float getNextPosDegree() {
        return nextPosDegree;
    }

    /**
     * Sets the canvas node representing this content node
     * @param p The PNode to be used
     */
    public void setCanvasPNode(PNode p) {
        canvasNode = p;
    }

    /**
     * Gets the canvas node representing this content node
     * @return The PNode representing this node
     */
    public PNode getCanvasPNode() {
        return canvasNode;
    }

    /**
     * Returns the text content of this Node as String variable
     * @return the text content
     */
    public String getContentAsString() {
        return content.getText();
    }

    /**
     * Gets the Index of the canvas node slot representing this node
     * @return the index
     */
    public int getCanvasPNodeIndex() {
        return canvasPNodeIndex;
    }

    /**
     * Sets the Index of the canvas node slot representing this node
     * @param canvasPNodeIndex The new index
     */
    public void setCanvasPNodeIndex(int canvasPNodeIndex) {
        this.canvasPNodeIndex = canvasPNodeIndex;
    }

    /**
     * Gets the icon used for representing the node
     * @return The location of the icon file
     */
    public String getIcon() {
        return iconFile;
    }

    /**
     * Returns the size of the node using the given size configuration
     * @return The size of the node in the currently active size configuration
     */
    public int getSize() {
        // The SwitchConfigSet branch passes the raw string, which is null when the node lacks the
        // attribute; the RangeConfigSet branch needs an integer value.
        if (curSizeConfigSet instanceof SwitchConfigSet)    //Does the Given Configuration Set use Switch Config Sets?
        {
            SwitchConfigSet curSizeSet = (SwitchConfigSet) curSizeConfigSet;

            String curRelevantSizeAttribute = curSizeSet.getAttributeId();  //Get the Attribute used for Size calculation
            String attrValue = content.getAttributeValue(curRelevantSizeAttribute);  //Get the Attributes value
            return curSizeSet.getMappedValue(attrValue);  //Return the value mapped to the value.
        } else if (curSizeConfigSet instanceof RangeConfigSet)  //Does the configuration Set use Range Config Sets
        {
            RangeConfigSet curSizeSet = (RangeConfigSet) curSizeConfigSet;
            String curRelevantSizeAttribute = curSizeSet.getAttributeId();  //Get the Attribute used for Size calculation

            try {

                // A missing attribute or a value that is not an integer throws here, and the
                // method then returns -1.
                int attrValue = content.getAttribute(curRelevantSizeAttribute).getIntValue();   //Get the Attributes value
                // The cast drops any fractional part of the mapped value.
                return (int) curSizeSet.getMappedValue(attrValue);   //Return the value mapped to the value.
            } catch (Exception ex) {

                System.out.println("this is our exception");
            }
        } else          //Error in attribute Selection Switch
        {
            System.out.println("An error occured during the validation of size atttributes");
        }
        // Reached both when the config set type is unknown and when the range lookup failed, so -1
        // covers both cases.
        return -1;  //Return "illegal" value, if no config set was found/active
    }

    /**
     * Gets the currently valid sum of Weights of children
     * @return The sum
     */
    public int getSumOfWeight() {
        return sumOfWeight;
    }

    /**
     * Sets the sum of weights of children
     * @param sumOfWeight The new sum
     */
    public void setSumOfWeight(int sumOfWeight) {
        this.sumOfWeight = sumOfWeight;
    }
}
