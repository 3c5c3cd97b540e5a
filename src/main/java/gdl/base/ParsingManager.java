/*
 * Holds the settings and results that configuration parsing, content parsing and the graph GUI
 * share, and runs those stages in order. invokeParsingProcess parses the configuration into size
 * and color sets and hands the first size set and the connection types to a ContentParser. Once a
 * node list and adjacency matrix are present, it builds the canvas and fills the GUI's attribute
 * selectors, reporting each stage to the progress panel. The parsers receive this manager, and the
 * code reads adMatrix and allNodes right after parsing, so results arrive through the setters.
 */
package gdl.base;

import gdl.config.ConfigHandler;
import gdl.config.ConnectionTypeSet;
import gdl.config.SwitchConfigSet;
import gdl.wizard.WizardPanelProgress;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

/**
 * Class with main parsing task being bundled here
 */

public class ParsingManager {
	/**
	 * Tag and attribute names are set before parsing; only connectionTypeAttribute is read here,
	 * and the rest are exposed through getters.
	 */
	private String fileLocation, nodeTag, crossRefTag, idAttribute, connectionTypeAttribute;
	private List colorConfigSets, sizeConfigSets;
	/**
	 * Null until content parsing stores a matrix; its length is reported as both dimensions.
	 */
	private int[][] adMatrix;
	private LinkedList allNodes = new LinkedList();
	private LinkedList allNodeIDs = new LinkedList();
	private ConnectionTypeSet connectionSet = null;
	/**
	 * Icon settings; only iconsAvailable is read here, to tell the GUI that icons can be shown.
	 */
	private boolean iconsAvailable;
	private String iconLocation, defaultIcon;
	private int iconDefaultWidth, iconDefaultHeight;
	private ConfigHandler configHandler;
	private GraphExplorerGui gui;
	private GraphExplorerCanvas canvas;
	private ContentParser contentParser;
	private WizardPanelProgress progressPanel;

	/**
	 * progressPanel and gui must be set beforehand, as both are used without null checks. If the
	 * configuration lacks a size set, a color set or the connection types, content is not parsed
	 * and only a message is written.
	 */
	public void invokeParsingProcess(){
		progressPanel.appendOutput("Parsing configuration ...");
		configHandler = new ConfigHandler(this);
		// parse configuration; index 0 holds the size sets, index 1 the color sets
		LinkedList[] configSets = configHandler.parseConfigurationPart();
		sizeConfigSets = configSets[0];
		colorConfigSets = configSets[1];
		// print results
		progressPanel.appendOutput("Found definition of " + sizeConfigSets.size() + " size attributes");
		progressPanel.appendOutput("Found definition of " + colorConfigSets.size() + " color attributes");
		// parse content
		progressPanel.appendOutput("Parsing content ...");
		// connectionSet stays null unless setConnectionSet has run by this point, so the
		// connection types must be known before this check.
		if(sizeConfigSets.size() > 0 && colorConfigSets.size() > 0 && connectionSet != null){
			// Only the first size set goes to the content parser.
			contentParser = new ContentParser(this,sizeConfigSets.get(0),connectionSet, connectionTypeAttribute);
			contentParser.parse();
			// A failed parse has reported itself in the progress panel and handed nothing on.
			if(adMatrix == null)
				return;
			progressPanel.appendOutput("Number of nodes found: " + allNodes.size());
			progressPanel.appendOutput("Initialised an adjacence matrix of size: "+ adMatrix.length + " x " + adMatrix.length);
			progressPanel.appendOutput("Initialising the canvas ...");
			// This local hides the canvas field, so getCanvas returns only what setCanvas stored.
			GraphExplorerCanvas canvas = new GraphExplorerCanvas(this, gui,colorConfigSets.get(0), sizeConfigSets.get(0));
			// The first color set is cast to SwitchConfigSet, so the color sets must be of that
			// type.
			gui.setCurColorAttributeConfigSet((SwitchConfigSet)colorConfigSets.get(0));
			gui.setCurSizeAttributeConfigSet(sizeConfigSets.get(0));
			gui.setConnectionSet(connectionSet);
			gui.initGraphRelevantComponents(canvas);
			
			progressPanel.appendOutput("initialising attribute selectors...");
			// The selectors receive the whole lists, so any parsed set can be chosen later, while
			// the canvas starts with the first of each.
			gui.setColorAttributeComboboxModel(colorConfigSets);
			gui.setSizeAttributeComboboxModel(sizeConfigSets);
			if(iconsAvailable){
				gui.setIconsAvailable();
				progressPanel.appendOutput("Preparing Icons...");
			}
			progressPanel.appendOutput("DONE.");
		}else{
			// display error message - not all required configuration data could be gathered
			progressPanel.appendOutput("Missing complete configuration: at least one size and color attribute has to be defined as well as one connection type");
		}

	}
		
	public GraphExplorerCanvas getCanvas() {
		return canvas;
	}

	public void setCanvas(GraphExplorerCanvas canvas) {
		this.canvas = canvas;
	}

	public ConfigHandler getConfigHandler() {
		return configHandler;
	}

	public void setConfigHandler(ConfigHandler configHandler) {
		this.configHandler = configHandler;
	}

	public ContentParser getContentParser() {
		return contentParser;
	}

	public void setContentParser(ContentParser contentParser) {
		this.contentParser = contentParser;
	}


	public GraphExplorerGui getGui() {
		return gui;
	}

	public void setGui(GraphExplorerGui gui) {
		this.gui = gui;
	}



	public WizardPanelProgress getProgressPanel() {
		return progressPanel;
	}

	public void setProgressPanel(WizardPanelProgress progressPanel) {
		this.progressPanel = progressPanel;
	}
	
	/**
	 * All state arrives through setters; nothing is initialized here beyond the field defaults.
	 */
	public ParsingManager(){
		
	}

	public List getColorConfigSets() {
		return colorConfigSets;
	}

	public void setColorConfigSets(List colorConfigSets) {
		this.colorConfigSets = colorConfigSets;
	}

	public List getSizeConfigSets() {
		return sizeConfigSets;
	}

	public void setSizeConfigSets(List sizeConfigSets) {
		this.sizeConfigSets = sizeConfigSets;
	}

	public String getCrossRefTag() {
		return crossRefTag;
	}

	public void setCrossRefTag(String crossRefTag) {
		this.crossRefTag = crossRefTag;
	}

	public String getFileLocation() {
		return fileLocation;
	}

	public void setFileLocation(String fileLocation) {
		this.fileLocation = fileLocation;
	}

	public String getIdAttribute() {
		return idAttribute;
	}

	public void setIdAttribute(String idAttribute) {
		this.idAttribute = idAttribute;
	}

	public String getNodeTag() {
		return nodeTag;
	}

	public void setNodeTag(String nodeTag) {
		this.nodeTag = nodeTag;
	}

	/**
	 * Returns the stored array itself, so callers share it and can change it.
	 */
	public int[][] getAdMatrix() {
		return adMatrix;
	}

	public void setAdMatrix(int[][] adMatrix) {
		this.adMatrix = adMatrix;
	}

	public LinkedList getAllNodeIDs() {
		return allNodeIDs;
	}

	public void setAllNodeIDs(LinkedList allNodeIDs) {
		this.allNodeIDs = allNodeIDs;
	}

	/**
	 * Returns the list held in the field, which content parsing may replace through setAllNodes.
	 */
	public LinkedList getAllNodes() {
		return allNodes;
	}

	public void setAllNodes(LinkedList allNodes) {
		this.allNodes = allNodes;
	}

	public ConnectionTypeSet getConnectionSet() {
		return connectionSet;
	}

	public void setConnectionSet(ConnectionTypeSet connectionSet) {
		this.connectionSet = connectionSet;
	}

	public String getConnectionTypeAttribute() {
		return connectionTypeAttribute;
	}

	public void setConnectionTypeAttribute(String connectionTypeAttribute) {
		this.connectionTypeAttribute = connectionTypeAttribute;
	}

	public String getDefaultIcon() {
		return defaultIcon;
	}

	public void setDefaultIcon(String defaultIcon) {
		this.defaultIcon = defaultIcon;
	}

	public int getIconDefaultHeight() {
		return iconDefaultHeight;
	}

	public void setIconDefaultHeight(int iconDefaultHeight) {
		this.iconDefaultHeight = iconDefaultHeight;
	}

	public int getIconDefaultWidth() {
		return iconDefaultWidth;
	}

	public void setIconDefaultWidth(int iconDefaultWidth) {
		this.iconDefaultWidth = iconDefaultWidth;
	}

	/**
	 * Resolves iconLocation against the data file's directory, joined with the platform's file
	 * separator. Example on Windows: "C:\data\graph.xml" with "img" gives "C:\data\img\"; on Linux
	 * "/data/graph.xml" gives "/data/img/". Without a separator in fileLocation the result is just
	 * "img" and a separator.
	 */
	public String getIconLocation() {
		// fileLocation must be set before this call.
		int separatorIndex = fileLocation.lastIndexOf(File.separator);
		String directory = fileLocation.substring(0,separatorIndex+1);
		directory += this.iconLocation+File.separator;
		return directory;
	}

	public void setIconLocation(String iconLocation) {
		this.iconLocation = iconLocation;
	}

	public boolean isIconsAvailable() {
		return iconsAvailable;
	}

	public void setIconsAvailable(boolean iconsAvailable) {
		this.iconsAvailable = iconsAvailable;
	}
	
}
