package gdl.config;

// class to store the configuration rules
public class RangeConfigSet {
	private String attributeId;
	private String displayName;
	private int finalMin = 5;
	private int finalMax = 40;
	
	private int min;
	private int max;
	/**
	 * Never set, so this is always 0.
	 */
	private int type = 0;
	
	public RangeConfigSet(String attributeId,String displayName) {
		this.attributeId = attributeId;
		this.displayName = displayName;
	}
	
	// returns a rounded long value. floating operations used.
	public long getMappedValue(int attributeValue) {
		long mappedValue = 0;
		// value within the finalMin - finalMax range according to the min and max xml parameters
		double translatedValue;
		
		translatedValue = attributeValue - min;
		double translatedMax = max - min; 
		double translatedFinalMax = finalMax - finalMin;
		double relation = translatedFinalMax / translatedMax;
		
		double tmp = translatedValue * relation + finalMin;
		mappedValue = Math.round(tmp);
		
		return mappedValue;
	}
	
	public String getAttributeId() {
		return this.attributeId;
	}
	
	public String getDisplayName() {
		return this.displayName;
	}
	
	public int getMax() {
		return this.max;
	}
	
	public void setMax(int max) {
		this.max = max;
	}
	
	public int getMin() {
		return this.min;
	}
	
	public void setMin(int min) {
		this.min = min;
	}
	
	public int getType() {
		return this.type;
	}
}
