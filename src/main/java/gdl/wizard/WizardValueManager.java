package gdl.wizard;

/**
 * The <code>WizardValueManager</code> is used to store some values for other
 * parts of the Wizard, i.e. between different wizard panel.
 */
public class WizardValueManager {

	/**
	 * The location of the file.
	 */
	private String fileLocation;

	/**
	 * The name of the node tag.
	 */
	private String nodeTag;

	/**
	 * The name of the cross reference tag.
	 */
	private String crossRefTag;

	/**
	 * The name of the id attribute
	 */
	private String idAttribute;

	/**
	 * The name of the connection type attribute.
	 */
	private String connTypeAttribute;

	/**
	 * @return the name of the connection type attribute.
	 */
	public String getConnTypeAttribute() {
		// Returns null until the setter has been called; callers reading values from an earlier
		// panel must allow for that.
		return connTypeAttribute;
	}

	/**
	 * Sets the name of the connection type attribute.
	 * 
	 * @param connTypeAttribute
	 *          The name of the connection type attribute.
	 * @see #getConnTypeAttribute()
	 */
	public void setConnTypeAttribute(String connTypeAttribute) {
		// Stores the value as given, with no check, so null or an empty name is accepted and
		// replaces the previous value.
		this.connTypeAttribute = connTypeAttribute;
	}

	/**
	 * @return the name of the cross reference tag.
	 */
	public String getCrossRefTag() {
		return crossRefTag;
	}

	/**
	 * Sets the name of the cross reference tag.
	 * 
	 * @param crossRefTag
	 *          the name of the cross reference tag.
	 */
	public void setCrossRefTag(String crossRefTag) {
		this.crossRefTag = crossRefTag;
	}

	/**
	 * @return the location of the file.
	 */
	public String getFileLocation() {
		// Like every getter here, this is null until a panel has stored a value.
		return fileLocation;
	}

	/**
	 * Sets the location of the file.
	 * 
	 * @param fileLocation
	 *          The new location of the file.
	 * @see #getFileLocation()
	 */
	public void setFileLocation(String fileLocation) {
		// The path is kept as a plain string; nothing here checks that the file exists.
		this.fileLocation = fileLocation;
	}

	/**
	 * @return the name of the id attribute.
	 */
	public String getIdAttribute() {
		return idAttribute;
	}

	/**
	 * Sets the name of the id attribute.
	 * 
	 * @param idAttribute
	 *          The new name of the id attribute.
	 */
	public void setIdAttribute(String idAttribute) {
		this.idAttribute = idAttribute;
	}

	/**
	 * @return the node tag name.
	 */
	public String getNodeTag() {
		return nodeTag;
	}

	/**
	 * Sets the node tag name.
	 * 
	 * @param nodeTag
	 *          The new node tag name.
	 */
	public void setNodeTag(String nodeTag) {
		this.nodeTag = nodeTag;
	}

}
