/*
 * Stores switch-case rules that turn string attribute values into integers. Each rule added
 * through addValuePair puts its value, display name and mapped integer at the same index of three
 * parallel lists. Lookups by value return the mapped integer, and the index getters allow
 * iterating the rules.
 */
package gdl.config;

import java.util.LinkedList;

// class to store the configuration rules
// String to int
public class SwitchConfigSet {
	private String attributeId;
	private String displayName;
	
	// type of rule
	private int type;
	
	// attributevalue mappedvalue pairs for switch case conversion are stored
	private LinkedList attributeValues;
	private LinkedList displayNames;
	private LinkedList mappedValues;
	
	public SwitchConfigSet(String attributeId,String displayName, int type) {
		this.attributeValues =  new LinkedList();
		this.displayNames = new LinkedList();
		this.mappedValues =  new LinkedList();
		this.attributeId = attributeId;
		this.displayName = displayName;
		this.type = type;
	}
	
	/**
	 * All three lists grow together, so an index always points to the parts of one rule.
	 */
	public void addValuePair(String attributeValue, String displayName, int mappedValue) {
		attributeValues.add(new String(attributeValue));
		mappedValues.add(new Integer(mappedValue));
		displayNames.add(new String(displayName));
	}
	
	// unknown attribute values map to 5
	public int getMappedValue(String attributeValue) {
		// The lookup uses equals, and the first match wins on duplicates; with rules "low" to 3
		// and "high" to 9, "high" gives 9 and "mid" gives 5.
		int index = this.attributeValues.indexOf(attributeValue);
		if (index != -1) {
			return ((Integer)mappedValues.get(index)).intValue();
		} else
			return 5;
	}
	
	public String getAttributeId() {
		return this.attributeId;
	}
	
	public String getDisplayName() {
		return this.displayName;
	}
	
	public int getType() {
		return this.type;
	}
	
	/**
	 * Number of rules; the index getters accept 0 up to this value minus one.
	 */
	public int getSize() {
		return attributeValues.size();
	}
	
	public String getDisplayName(int index) {
		return ((String)displayNames.get(index));
	} 
	
	public String getAttributeValue(int index) {
		return ((String)attributeValues.get(index));
	}
}
