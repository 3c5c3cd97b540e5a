package gdl.ext;

import edu.umd.cs.piccolox.nodes.PLens;

/**
 * The lens of the {@link InfoTextBox}: a plain Piccolo lens that shows the text layer
 * only inside the box's bounds.
 */
public class CustomPLens extends PLens {

}
