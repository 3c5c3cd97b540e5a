/*
 * Reads the configuration element of the XML file named by the ParsingManager and turns it into
 * connection types, size rules, color rules and icon settings. Connection types and icon settings
 * are handed to the ParsingManager as the parse goes, while the size and color rule sets are
 * returned together as a two-element array. The lists live in fields built by the constructor, so
 * a second call on the same instance appends to the sets of the first.
 */
package gdl.config;

import gdl.base.ParsingManager;

import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

import org.jdom.DataConversionException;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

// currently only supports direct value range and switch case conversions
// parses the configuration file

public class ConfigHandler {
	/**
	 * Child named configuration of the document root, set by the parse method; every later section
	 * of the parse reads from it.
	 */
	private Element configuration;
	/**
	 * Holds only SwitchConfigSet objects, in document order.
	 */
	private LinkedList colorConfigSets;
	/**
	 * Holds SwitchConfigSet and RangeConfigSet objects mixed, in document order, so readers must
	 * check the class of each entry.
	 */
	private LinkedList sizeConfigSets;
	private ParsingManager pm;
	/**
	 * Filled from the connectionTypes element and then given to the ParsingManager.
	 */
	private ConnectionTypeSet connectionSet;
	/**
	 * Starts false and becomes true only when all four icon settings are read without error.
	 */
	private boolean iconsAvailable;
	private String iconLocation;
	private String defaultIcon;
	private int iconDefaultWidth;
	private int iconDefaultHeight;
	
	public ConfigHandler(ParsingManager pm) {
		colorConfigSets = new LinkedList();
		sizeConfigSets = new LinkedList();
		this.pm = pm;
		connectionSet = new ConnectionTypeSet();
	}
	
	// initialize parsing
	public LinkedList[] parseConfigurationPart() {
		// The builder loads the whole file named by pm.getFileLocation into a JDOM tree before any
		// section is read.
		SAXBuilder builder = new SAXBuilder();
		// do not resolve external entities
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		try {
			// Any failure while building, whether a missing file or malformed XML, falls into the
			// catch below.
			Document doc = builder.build(pm.getFileLocation());
			Element root = doc.getRootElement();
			configuration = root.getChild("configuration");
		} 
		catch(Exception e) {
			System.out.println("error reading file during configuration parsing");
			// No sets are found, so the caller reports the configuration as missing.
			return new LinkedList[] { sizeConfigSets, colorConfigSets };
		}
		
		// Each connectionType adds its name and display name in order, so an index in the set
		// matches its position in the file.
		Element elConnTypes = configuration.getChild("connectionTypes");
		List lstConnectionTypes = elConnTypes.getChildren("connectionType");
		ListIterator liConn = lstConnectionTypes.listIterator();
		while (liConn.hasNext()) {
			Element curConnectionEl = (Element)liConn.next();
			String name = curConnectionEl.getAttributeValue("name");
			String displayName = curConnectionEl.getAttributeValue("displayName");
			connectionSet.addEntry(name, displayName);
		}
		
		// The connection set is passed on before the size section, so it reaches the
		// ParsingManager even if a later section throws.
		pm.setConnectionSet(connectionSet);
		
		//size mappings
		String attributeId = "";
		String displayName = "";
		// type of the attribute
		int type = 0;
		// Both variables are reused for every attribute; each iteration assigns a fresh set before
		// use.
		SwitchConfigSet cfSet;
		RangeConfigSet cfSet2;
		
		Element elSizeAttributes = configuration.getChild("size-attributes");
		List sizeAttributes = elSizeAttributes.getChildren("size-attribute");
		ListIterator li = sizeAttributes.listIterator();
		
		// The conversionType attribute decides the rule class: switchCase builds a
		// SwitchConfigSet, directValueRange builds a RangeConfigSet.
		while (li.hasNext()) {
			Element curSizeAttribute = (Element)li.next();
			attributeId = curSizeAttribute.getAttributeValue("name");
			displayName = curSizeAttribute.getAttributeValue("displayName");
			// read coversion rules
			if (curSizeAttribute.getAttributeValue("conversionType").equals("switchCase")) {
				cfSet = new SwitchConfigSet(attributeId, displayName, type);
				List elConversions = curSizeAttribute.getChildren("switchConversionRule");
				ListIterator li1 = elConversions.listIterator();
				while (li1.hasNext()) {
					Element elConversionRule = (Element)li1.next();
					Element elAttributeValue = elConversionRule.getChild("attributeValue");
					String strDisplayName = elAttributeValue.getAttributeValue("displayName");
					String strAttributeValue = elAttributeValue.getText();
					Element elMappedValue = elConversionRule.getChild("mappedValue");
					// The text is read as a decimal integer, so "12" gives 12; non-numeric text
					// throws NumberFormatException, which this method does not catch.
					int mappedValue = new Integer(elMappedValue.getText()).intValue();
					cfSet.addValuePair(strAttributeValue, strDisplayName, mappedValue);
				}	
				// add to size config list
				this.sizeConfigSets.add(cfSet);
			} 
			else if (curSizeAttribute.getAttributeValue("conversionType").equals("directValueRange")) {
				cfSet2 = new RangeConfigSet(attributeId, displayName);
				try {
					// If min fails to convert, the max line is skipped too, and the set is still
					// added with the unset bound left at zero.
					cfSet2.setMin(curSizeAttribute.getAttribute("min").getIntValue());
					cfSet2.setMax(curSizeAttribute.getAttribute("max").getIntValue());
				} catch (DataConversionException e) { System.out.println("min or max attribute has an invalid value. Should be integer"); }
				
				this.sizeConfigSets.add(cfSet2);
			} 
			else {
				// An unrecognized conversion type adds no set for that attribute.
				System.out.println("unsupported conversion type");
			}	
		}
		
		//color mappings
		Element elColorAttributes = configuration.getChild("color-attributes");
		// Color attributes only support switchCase rules; each becomes one SwitchConfigSet.
		List colorAttributes = elColorAttributes.getChildren("color-attribute");
		ListIterator li2 = colorAttributes.listIterator();
		
		while (li2.hasNext()) {
			Element curColorAttribute = (Element)li2.next();
			attributeId = curColorAttribute.getAttributeValue("name");
			displayName = curColorAttribute.getAttributeValue("displayName");
			// The set is created before the conversion type is checked, but it is added to the
			// list only in the switchCase branch.
			cfSet = new SwitchConfigSet(attributeId, displayName, type);
			// read coversion rules
			if (curColorAttribute.getAttributeValue("conversionType").equals("switchCase")) {
				List elConversions = curColorAttribute.getChildren("switchConversionRule");
				ListIterator li3 = elConversions.listIterator();
				while (li3.hasNext()) {
					Element elConversionRule = (Element)li3.next();
					Element elAttributeValue = elConversionRule.getChild("attributeValue");
					String strDisplayName = elAttributeValue.getAttributeValue("displayName");
					String strAttributeValue = elAttributeValue.getText();
					Element elMappedValue = elConversionRule.getChild("mappedValue");
					// Parsed the same way as in the size section, with the same exception on
					// non-numeric text.
					int mappedValue = new Integer(elMappedValue.getText()).intValue();
					cfSet.addValuePair(strAttributeValue, strDisplayName, mappedValue);
				}	
				// add to color config list
				this.colorConfigSets.add(cfSet);
			} 
			else {
				System.out.println("unsupported conversion type");
			}	
		}
		
		// parse icon configuration
		Element elIconConfiguration = configuration.getChild("iconConfiguration");
		// The icon section is optional; when it is absent the flag keeps its current value.
		if (elIconConfiguration != null) {
			// Only the exact text "true" turns icons on.
			if(elIconConfiguration.getChildText("iconsAvailable").equals("true")) {
				try {
					this.iconLocation = elIconConfiguration.getChildText("iconLocation");
					this.defaultIcon = elIconConfiguration.getChildText("defaultIcon");
					// Width and height come from the value attribute of their elements; a missing
					// element or a non-integer value lands in the catch, which turns icons off.
					this.iconDefaultWidth = elIconConfiguration.getChild("iconDefaultWidth").getAttribute("value").getIntValue();
					this.iconDefaultHeight = elIconConfiguration.getChild("iconDefaultHeight").getAttribute("value").getIntValue();
					iconsAvailable = true;
				} 
				catch(Exception e) { 
					System.out.println("error while reading icon settings");
					iconsAvailable = false;
				}
			}
		}
		
		// The ParsingManager is always told the flag, but receives the location, default icon and
		// sizes only when icons are on.
		pm.setIconsAvailable(iconsAvailable);
		if (iconsAvailable) {
			pm.setDefaultIcon(defaultIcon);
			pm.setIconDefaultHeight(iconDefaultHeight);
			pm.setIconDefaultWidth(iconDefaultWidth);
			pm.setIconLocation(iconLocation);
		}
		
		// Index 0 holds the size sets and index 1 the color sets, the same order the early return
		// uses.
		LinkedList[] configSets = new LinkedList[2];
		configSets[0] = sizeConfigSets;
		configSets[1] = colorConfigSets;
		
		return configSets;
	}
	
}
