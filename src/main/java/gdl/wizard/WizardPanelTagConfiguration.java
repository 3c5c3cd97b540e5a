/*
 * Lays out four labelled text fields for the node tag, the reference tag, the relation-type
 * attribute and the id attribute, each pre-filled with a default. Each field writes its text into
 * the shared WizardValueManager when Enter is pressed in it or when it loses focus. The
 * constructor also stores every default in the manager up front, so the progress page, which reads
 * these four values when parsing starts, finds a value even for a field the user never touched.
 */
package gdl.wizard;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.SoftBevelBorder;

/**
 * This class represents the JPanel of the second wizard page.
 * It offers a <tt>JTextField</tt> for text input that specifies the tag that 
 * represents the nodes as well as the tag that is used within the nodes to form 
 * own relations to other nodes. 
 * Apart from that, it allows to enter the attribute's name that specifies the unique identifier (Id).
 * The component is a <tt>JPanel</tt> and can be added to any <tt>JDialog</tt>.
 * It also offers default values for all entries.
 *
 */
public class WizardPanelTagConfiguration extends JPanel {
	/** Contains all values that are received within the wizard*/
	private WizardValueManager wizardValueManager;
	//default values
	private String defaultNodeTag = "content";
	/**
	 * These defaults match the names DataGenerator writes into its output: nodes as content
	 * elements keyed by id, with link children carrying a type attribute. A generated file
	 * therefore parses without editing any field.
	 */
	private String defaultIdAttr = "id";
	private String defaultLinkTag = "link";
	private String defaultConnectionTypeAttribute = "type";
	
	/**
	 * Each numbered panel pairs one label with one text field; jPanel3 holds the id row and
	 * jPanel4 the relation-type row.
	 */
	private JPanel jPanel1;
	private JPanel jPanel2;
	private JPanel jPanel3;
	private JPanel jPanel4;
	private JLabel lblNodeTag;
	private JLabel lblRefAttribute;
	private JLabel lblRefTag;
	private JLabel lblRelationTypeAttribute;
	private JLabel lblTitle;
	private JPanel pnlCenter;
	private JPanel pnlFileChooser;
	private JPanel pnlHeader;
	private JTextField txtIdAttribute;
	private JTextField txtNodeTag;
	private JTextField txtRefTag;
	private JTextField txtRelationTypeAttribute;
	/** Creates a new form */
	public WizardPanelTagConfiguration(WizardValueManager wizardValueManager) {
		// The listeners registered here read wizardValueManager only when they fire, not while
		// initComponents runs, so building the components before the field is assigned is
		// harmless.
		initComponents();
		this.wizardValueManager = wizardValueManager;
		//fill in default values into wizard manager
		this.wizardValueManager.setConnTypeAttribute(defaultConnectionTypeAttribute);
		this.wizardValueManager.setCrossRefTag(defaultLinkTag);
		this.wizardValueManager.setIdAttribute(defaultIdAttr);
		this.wizardValueManager.setNodeTag(defaultNodeTag);
		
	}


	private void initComponents() {
		pnlHeader = new JPanel();
		lblTitle = new JLabel();
		pnlCenter = new JPanel();
		pnlFileChooser = new JPanel();
		jPanel1 = new JPanel();
		lblNodeTag = new JLabel();
		txtNodeTag = new JTextField();
		jPanel2 = new JPanel();
		lblRefTag = new JLabel();
		txtRefTag = new JTextField();
		jPanel3 = new JPanel();
		lblRefAttribute = new JLabel();
		txtIdAttribute = new JTextField();
		jPanel4 = new JPanel();
		lblRelationTypeAttribute = new JLabel();
		txtRelationTypeAttribute = new JTextField();

		setLayout(new BorderLayout());

		pnlHeader.setLayout(new BorderLayout());

		pnlHeader.setBackground(new Color(255, 255, 255));
		pnlHeader.setBorder(BorderFactory.createCompoundBorder(
		new SoftBevelBorder(SoftBevelBorder.LOWERED),
		BorderFactory.createEmptyBorder(5, 2, 5, 2)));
		lblTitle.setFont(new Font("Tahoma", Font.PLAIN, 16));
		lblTitle.setText("Graph Source Configuration ...");

		pnlHeader.add(lblTitle, BorderLayout.NORTH);

		add(pnlHeader, BorderLayout.NORTH);

		pnlCenter.setLayout(new BorderLayout());

		pnlCenter.setBorder(BorderFactory.createEmptyBorder(30, 1, 1, 1));
		// Four rows in one column with a 4-pixel vertical gap, one row per label and field pair;
		// horizontal gap is 0 since there is a single column.
		pnlFileChooser.setLayout(new GridLayout(4, 1,0,4));

		pnlFileChooser.setBorder(BorderFactory.createTitledBorder("Parser & Display Settings"));
		// The label sits in CENTER and takes the spare width, while the field in EAST keeps its
		// 140-pixel preferred width; the other three rows use the same arrangement.
		jPanel1.setLayout(new BorderLayout());

		lblNodeTag.setText("Enter the tag name that represents nodes: ");
		jPanel1.add(lblNodeTag, BorderLayout.CENTER);

		txtNodeTag.setPreferredSize(new Dimension(140, 19));
		// Enter and focus loss both store the same value, so text typed and then tabbed or clicked
		// away from still reaches the manager. The text is stored as it stands, so an empty field
		// stores an empty string.
		txtNodeTag.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				txtNodeTagActionPerformed(evt);
			}
		});
		txtNodeTag.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent evt) {
				txtNodeTagFocusLost(evt);
			}
		});

		//set default value
		txtNodeTag.setText(this.defaultNodeTag);
		jPanel1.add(txtNodeTag, BorderLayout.EAST);

		pnlFileChooser.add(jPanel1);


		jPanel2.setLayout(new BorderLayout());

		lblRefTag.setText("Enter the tag used for references/relations:");
		jPanel2.add(lblRefTag, BorderLayout.CENTER);

		txtRefTag.setPreferredSize(new Dimension(140, 19));
		txtRefTag.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				txtRefTagActionPerformed(evt);
			}
		});
		txtRefTag.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent evt) {
				txtRefTagFocusLost(evt);
			}
		});

		//set default value
		txtRefTag.setText(this.defaultLinkTag);
		jPanel2.add(txtRefTag, BorderLayout.EAST);

		pnlFileChooser.add(jPanel2);

		// This row is added before jPanel3, so on screen the relation-type row comes third and the
		// id row last, unlike the numbering of the panels.
		jPanel4.setLayout(new BorderLayout());

		lblRelationTypeAttribute.setText("Attribute that specifies the relation/reference type:");
		jPanel4.add(lblRelationTypeAttribute, BorderLayout.CENTER);

		txtRelationTypeAttribute.setPreferredSize(new Dimension(140, 19));
		txtRelationTypeAttribute.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				txtRelationTypeAttributeActionPerformed(evt);
			}
		});
		txtRelationTypeAttribute.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent evt) {
				txtRelationTypeAttributeFocusLost(evt);
			}
		});

		//set default value
		txtRelationTypeAttribute.setText(defaultConnectionTypeAttribute);
		jPanel4.add(txtRelationTypeAttribute, BorderLayout.EAST);

		pnlFileChooser.add(jPanel4);

		jPanel3.setLayout(new BorderLayout());

		lblRefAttribute.setText("Select the attribute that is used as a unique identifier:");
		jPanel3.add(lblRefAttribute, BorderLayout.CENTER);

		txtIdAttribute.setPreferredSize(new Dimension(140, 19));
		txtIdAttribute.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				txtIdAttributeActionPerformed(evt);
			}
		});
		txtIdAttribute.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent evt) {
				txtIdAttributeFocusLost(evt);
			}
		});

		//set default value
		txtIdAttribute.setText(defaultIdAttr);
		jPanel3.add(txtIdAttribute, BorderLayout.EAST);

		pnlFileChooser.add(jPanel3);

		pnlCenter.add(pnlFileChooser, BorderLayout.NORTH);

		add(pnlCenter, BorderLayout.CENTER);

	}

	/**
	 * The four focus-lost handlers and the four action handlers below come in pairs: each pair
	 * calls the same manager setter with the current field text. A later event simply overwrites
	 * the earlier value.
	 */
	private void txtIdAttributeFocusLost(FocusEvent evt) {
		this.wizardValueManager.setIdAttribute(this.txtIdAttribute.getText());
	}

	private void txtRefTagFocusLost(FocusEvent evt) {
		this.wizardValueManager.setCrossRefTag(this.txtRefTag.getText());
	}

	private void txtNodeTagFocusLost(FocusEvent evt) {
		this.wizardValueManager.setNodeTag(this.txtNodeTag.getText());
	}

	private void txtRelationTypeAttributeFocusLost(FocusEvent evt) {
		this.wizardValueManager.setConnTypeAttribute(this.txtRelationTypeAttribute.getText());
	}

	/**
	 * Like the focus-lost handler for this field; Enter stores the value without the field having
	 * to lose focus first.
	 */
	private void txtRelationTypeAttributeActionPerformed(ActionEvent evt) {
		this.wizardValueManager.setConnTypeAttribute(this.txtRelationTypeAttribute.getText());
	}

	private void txtIdAttributeActionPerformed(ActionEvent evt) {
		this.wizardValueManager.setIdAttribute(this.txtIdAttribute.getText());
	}

	private void txtRefTagActionPerformed(ActionEvent evt) {
		this.wizardValueManager.setCrossRefTag(this.txtRefTag.getText());
	}

	private void txtNodeTagActionPerformed(ActionEvent evt) {
		this.wizardValueManager.setNodeTag(this.txtNodeTag.getText());
	}
	
}
