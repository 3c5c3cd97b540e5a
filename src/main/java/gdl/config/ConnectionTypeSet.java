/*
 * Keeps connection type names and their display names in two parallel lists, so one index
 * addresses both values of an entry.
 */
package gdl.config;

import java.util.LinkedList;

/*
 * connection names and display names are stored.
 */
public class ConnectionTypeSet {
	private LinkedList connectionNames;
	private LinkedList connectionDisplayNames;
	
	public ConnectionTypeSet() {
		
		connectionNames = new LinkedList();
		connectionDisplayNames = new LinkedList();
	}
	
	/**
	 * Appending to both lists together keeps them the same length.
	 */
	public void addEntry(String connectionName, String displayName) {
		connectionNames.add(connectionName);
		connectionDisplayNames.add(displayName);
	}
	
	public String getConnectionDisplayName(int index) {
		return (String)connectionDisplayNames.get(index);
	}
	
	public String getConnectionName(int index) {
		return (String)connectionNames.get(index);
	}
	
	/**
	 * Returns -1 for an unknown name and the first index when a name was added twice.
	 */
	public int getIndexOfType(String type) {
		return connectionNames.indexOf(type);
	}
	
	public int getSize() {
		return connectionNames.size();
	}
}
