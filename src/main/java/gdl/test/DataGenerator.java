package gdl.test;

/**
 * This class is designed for generating random graph data. It automatically creates the matching xml configuration file.
 * 
 */
public class DataGenerator {

	/**
	 * Collects the whole XML document. print() writes it out only after both the configuration
	 * part and the nodes have been appended.
	 */
	private StringBuffer strBuffer = new StringBuffer();
	
	private String[] sizeAttributes = new String[5];
	/**
	 * Each row holds an attribute name at index 0 and five values at 1..5. generateConfigPart
	 * loops j below 6 and generateNodes picks 1..5, so the second dimension must stay 6.
	 */
	private String[][] colorAttributes = new String[2][6];
	private String[] connectionTypes = new String[10];
	
	private String rootElement = "generatedData";
	private String nodeTag = "content";
	private String linkTag = "link";
	private String idAttribute = "id";
	private String connectionTypeAttribute = "type";
	
	private int sizeAttrMin = 0;
	private int sizeAttrMax = 100;
	
	/**
	 * Creates a DataGenerator object. The constructor invokes the whole generation and generates a completely random graph.
	 */
	public DataGenerator(){	
		// The arrays must be filled before generateConfigPart reads them. The config part must
		// come before the nodes because it opens the root element that generateNodes closes.
		generateSizeAttributes();
		generateColorAttributes();
		generateConnectionTypes();
		generateConfigPart();
		
		generateNodes(50);		
		
		print();
	}
	
	private void generateSizeAttributes(){
		sizeAttributes[0] = "futtermenge";
		sizeAttributes[1] = "koerpergroesse";
		sizeAttributes[2] = "anzahlZaehne";
		sizeAttributes[3] = "haarAnzahl";
		sizeAttributes[4] = "alter";
		
		
	}
	
	private void generateColorAttributes(){
		colorAttributes[0][0] = "haarfarbe";
		colorAttributes[0][1] = "hell";
		colorAttributes[0][2] = "sehr hell";
		colorAttributes[0][3] = "mittel";
		colorAttributes[0][4] = "mittelBisDunkel";
		colorAttributes[0][5] = "Dunkel";
		
		colorAttributes[1][0] = "lebensraum";
		colorAttributes[1][1] = "Erde";
		colorAttributes[1][2] = "Mars";
		colorAttributes[1][3] = "Sonne";
		colorAttributes[1][4] = "Mond";
		colorAttributes[1][5] = "Tundra";
	}
	
	private void generateConnectionTypes(){
		connectionTypes[0] = "inLoveWith";
		connectionTypes[1] = "hateEachOther";
		connectionTypes[2] = "likeEachOther";
		connectionTypes[3] = "knowEachOther";
		connectionTypes[4] = "friends";
		connectionTypes[5] = "veryGoodFriends";
		connectionTypes[6] = "sexualRelation";
		connectionTypes[7] = "admireEachOther";
		connectionTypes[8] = "dontknowEachOther";
		connectionTypes[9] = "strangeRelation";
	}
	
	private void generateConfigPart(){
		strBuffer.append("<"+rootElement+">"+"\n<configuration>");
		strBuffer.append("\n<size-attributes>");
		for(int i=0;i<sizeAttributes.length;i++){
			// Name and displayName are the same string, and every size attribute shares the same
			// min and max.
			strBuffer.append("\n<size-attribute name=\""+sizeAttributes[i]+"\" displayName=\""+sizeAttributes[i]+"\" conversionType=\"directValueRange\" min=\""+sizeAttrMin+"\" max=\""+sizeAttrMax+"\"/>");
		}
		strBuffer.append("\n</size-attributes>");
		
		strBuffer.append("\n<color-attributes>");
		for(int i=0;i<colorAttributes.length;i++){
			strBuffer.append("\n<color-attribute name=\""+colorAttributes[i][0]+"\" displayName=\""+colorAttributes[i][0]+"\" conversionType=\"switchCase\">");				
				for(int j=1;j<6;j++){
					strBuffer.append("\n<switchConversionRule>");
					strBuffer.append("\n<attributeValue displayName=\""+colorAttributes[i][j]+"\">"+colorAttributes[i][j]+"</attributeValue>");
					// Each value maps to its own index, so the five values become 1 to 5 in order.
					strBuffer.append("\n<mappedValue>"+j+"</mappedValue>");
					strBuffer.append("\n</switchConversionRule>");
				}	
				strBuffer.append("\n</color-attribute>");
		}
		strBuffer.append("\n</color-attributes>");
		
		strBuffer.append("\n<connectionTypes>");
		for(int i=0;i<connectionTypes.length;i++){
			strBuffer.append("\n<connectionType name=\""+connectionTypes[i]+"\" displayName=\""+connectionTypes[i]+"\" />");				
		}
		strBuffer.append("\n</connectionTypes>");
		
		strBuffer.append("\n</configuration>");
	}
	
	
	private void print(){
		System.out.println(strBuffer.toString());
	}
	
	
	private void generateNodes(int numOfNodes){
		
		String[] usedIds = new String[numOfNodes];
		//create some IDs first
		for(int i=0;i<numOfNodes;i++){
			//choose an ID of 25 random lowercase chars
			StringBuffer tmpIdBuffer = new StringBuffer();
			for(int j=0;j<25;j++){
				// Math.random() * 26 lies in [0, 26), so after truncation the code is 97..122, the
				// letters 'a' to 'z'.
				char ch = (char)(97 + (Math.random() * ((122 - 97) + 1)));
				tmpIdBuffer.append(ch);
				usedIds[i] = tmpIdBuffer.toString();
			}
		}	
		
		//construct some nodes
		for(int i=0;i<numOfNodes;i++){
			//construct one node. Starting with tag name and default identifying attribute
			strBuffer.append("\n<"+nodeTag+" "+idAttribute+"=\"");			
			strBuffer.append(usedIds[i]+"\" ");
			
			//add some random values for each size and color attribute
			for(int j=0;j<sizeAttributes.length;j++){
				// Truncation gives 0 to sizeAttrMax - 1, here 0..99.
				int randomValue = (int)(Math.random()*sizeAttrMax);
				strBuffer.append(sizeAttributes[j]+"=\""+randomValue+"\" ");
			}
			for(int j=0;j<colorAttributes.length;j++){
				//index 0 holds the attribute name, the values are at 1..5
				int randomValue = (int)(Math.random()*5) + 1;
				strBuffer.append(colorAttributes[j][0]+"=\""+colorAttributes[j][randomValue]+"\" ");
			}
			
			// Closes the start tag. Any link elements follow as children of this node.
			strBuffer.append(" >");
			
			//is the node interconnected (randomly chosen)
			//between 0 and 3 connections per node
				int iRd = (int)(Math.random()*4);
				for(int j=0;j<iRd;j++){
					//choose any of the other nodes
					int rdIdIndex = (int)(Math.random()*numOfNodes);
					if(rdIdIndex != i){ 
						//no self references
						//choose random connection type and generate link
						int rdConType = (int)(Math.random()*connectionTypes.length);
						strBuffer.append("\n<"+linkTag+" to=\""+usedIds[rdIdIndex]+"\" "+connectionTypeAttribute+"=\""
								+connectionTypes[rdConType]+"\" />");
					}
				}	
			strBuffer.append("\n</"+nodeTag+">");	
		}		
		
		// Closes the root element opened at the start of generateConfigPart.
		strBuffer.append("\n</"+rootElement+">");
		
	}
	
	
	/**
	 * The main method. Runs the data generation
	 * @param args	command line arguments (will be ignored)
	 */
	public static void main(String[] args){
		new DataGenerator();
	}
	
	
}
