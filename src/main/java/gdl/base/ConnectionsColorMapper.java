package gdl.base;

import java.awt.Color;
import java.util.LinkedList;

/**
 * Helper Class for assigning edge colors to edge types
 * The color assignment is fixed.
 */
public class ConnectionsColorMapper {

    /**
     * Holds Color objects; the list position is the number passed to getColor.
     */
    private LinkedList lstColors;

    /**
     * Constructor, creates a set of colors for graph edges
     */
    public ConnectionsColorMapper() {
        lstColors = new LinkedList();

        lstColors.add(new Color(140, 10, 70));  //dark red
        lstColors.add(new Color(10, 110, 110));  // petrol blue

        lstColors.add(new Color(40, 40, 150));  //violet
        lstColors.add(new Color(0, 50, 170));   //blue

        lstColors.add(new Color(220, 120, 220));  //magenta
        lstColors.add(new Color(4, 170, 0));   //green

        lstColors.add(new Color(240, 180, 0));  //orange/gelb
        lstColors.add(new Color(180, 0, 0));   //red

        lstColors.add(new Color(140, 10, 140));  //dark magenta
        lstColors.add(new Color(160, 160, 160));   //grey

        lstColors.add(new Color(120, 140, 10));  //dark yellow
        lstColors.add(new Color(190, 240, 220));   //light green

        // Same RGB as the second entry, so numbers 1 and 12 are drawn in the same color.
        lstColors.add(new Color(10, 110, 110));  //petrol blue
        lstColors.add(new Color(0, 210, 230));   // cyanblue

        lstColors.add(new Color(240, 220, 0));   //light yellow
    }

    /**
     * Gets a color for a given index
     * @param number The index of the supposed color (number of edges layer)
     * @return The color mapped to that number. Black by default
     */
    public Color getColor(int number) {
        // There are fifteen colors, so 0 to 14 are mapped and 15 or more gives black; a negative
        // number makes get throw IndexOutOfBoundsException.
        if (number < lstColors.size()) {
            return (Color) lstColors.get(number);   //return the given color
        } else {
            return Color.BLACK;   //return black
        }
    }
}
