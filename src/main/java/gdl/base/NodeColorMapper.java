package gdl.base;

import java.awt.Color;
import java.util.LinkedList;

/**
 * Class collection of all possible nodecolors.
 * <p> - There are 16 colors altogether -
 */

public class NodeColorMapper {
	
	private LinkedList lstColors;
	
	/**
	 * The list position is the color number passed to getColor, so reordering changes every mapped
	 * color.
	 */
	public NodeColorMapper(){
		lstColors = new LinkedList();
		
		lstColors.add(new Color(255,255,255)); // White
		lstColors.add(new Color(4,170,0)); // Green
		lstColors.add(new Color(0,50,170)); //Blue
		lstColors.add(new Color(180,0,0)); // Red
		lstColors.add(new Color(240,220,0)); // Yellow
		lstColors.add(new Color(240,180,0)); // Orange
		lstColors.add(new Color(160,160,160)); // Grey
		lstColors.add(new Color(190,240,220)); // Grey-Green
		lstColors.add(new Color(220,120,220)); // Mauve
		lstColors.add(new Color(140,10,140)); // Purple
		lstColors.add(new Color(140,10,70)); // Purple-Red
		lstColors.add(new Color(120,140,10)); // Dark-Green
		lstColors.add(new Color(10,110,110)); // Petrol
		lstColors.add(new Color(40,40,150)); // Indigo
		lstColors.add(new Color(30,100,60)); // Dark-Blue-Green
		lstColors.add(new Color(0,210,230)); // Light Blue
		
		
	}
	
	/**
	 * Numbers at or past the 16 entries give black; a negative number makes LinkedList.get throw
	 * IndexOutOfBoundsException.
	 */
	public Color getColor(int number){
		if(number<lstColors.size()){
			return (Color)lstColors.get(number);
		}
		return Color.BLACK;
	}
	

}
