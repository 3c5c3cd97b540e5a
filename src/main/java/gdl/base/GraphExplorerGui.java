/*
 * Builds the main Swing window of the graph viewer. It has a left column with tabbed display
 * settings, a content tree and a colour legend, and a right panel that hosts a Piccolo-scrolled
 * graph canvas. The constructor lays out every widget and disables the setting controls. Once a
 * canvas is passed to initGraphRelevantComponents, that method pushes every current control value
 * into it and re-enables the controls. From then on, each control's listener forwards its value to
 * the canvas and usually repaints it with the current ring-offset slider value. The File menu
 * opens a three-page loading wizard whose last page receives this window, and the public setters
 * let other code supply the tree model, attribute config lists, connection set and icon
 * availability.
 */
package gdl.base;

import edu.umd.cs.piccolox.swing.PScrollPane;

import gdl.components.wizard.Wizard;
import gdl.components.wizard.WizardPanelDescriptor;
import gdl.config.ConnectionTypeSet;
import gdl.config.RangeConfigSet;
import gdl.config.SwitchConfigSet;
import gdl.wizard.WizardPanelFileChooserDescriptor;
import gdl.wizard.WizardPanelProgressDescriptor;
import gdl.wizard.WizardPanelTagConfigurationDescriptor;
import gdl.wizard.WizardValueManager;

import java.awt.Color;
import java.util.List;
import java.util.ListIterator;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/***************************************************************************
 * This is the main GUI class of the Graph Explorer application
 * 
 * It contains the JFrame, all menus and Controls.
 * On it is drawn the Graph Explorer GUI.
 * 
 *
 */
public class GraphExplorerGui extends javax.swing.JFrame {
	
	/**
	 * Reset to false each time a canvas is installed and set to true by setIconsAvailable,
	 * alongside the enabled state of the two icon checkboxes.
	 */
	private boolean iconsAvailable;
	
	/**
	 * Size attribute config sets, each a SwitchConfigSet or a RangeConfigSet. The size combo
	 * entries are built from this list in the same order, and selection is matched back by display
	 * name.
	 */
	private List sizeAttributesConfigSets;
    /**
     * Colour attribute config sets, each cast to SwitchConfigSet when read. This stays null until
     * setColorAttributeComboboxModel is called.
     */
    private List  colorAttributesConfigSets;
    /**
     * Held as Object because a size set may be either a SwitchConfigSet or a RangeConfigSet. Only
     * setCurSizeAttributeConfigSet writes it.
     */
    private Object curSizeAttributeConfigSet;
    /**
     * Colour set drawn in the legend. It is written by its setter and again whenever the colour
     * combo matches an entry.
     */
    private SwitchConfigSet curColorAttributeConfigSet;
    
    private javax.swing.JButton btnChangeCanvasColor;
    private javax.swing.JButton btnChangeRingColor;
    private javax.swing.JComboBox cmbColorAttribute;
    private javax.swing.JComboBox cmbSizeAttribute;
    private javax.swing.JTree jtrNodeTree;
    private javax.swing.JCheckBox chkScaleIcons;
    private javax.swing.JCheckBox chkUseIcons;
    private javax.swing.JLabel lbSettingsBoxHeader;
    private javax.swing.JLabel lblInfoboxHeader;
    private javax.swing.JLabel lblStatus;
    private javax.swing.JLabel lblTreeBoxHeader;
    private javax.swing.JMenuBar mnbMainMenu;
    private javax.swing.JMenuItem mniAbout;
    private javax.swing.JMenuItem mniClose;
    private javax.swing.JMenuItem mniOpen;
    private javax.swing.JMenuItem mniInfoBox;
    private javax.swing.JMenu mniFile;
    private javax.swing.JMenu mniView;
    private javax.swing.JMenu mniInfo;
    private javax.swing.JPanel pnlCanvasColor;
    private javax.swing.JPanel pnlCanvasColorChooser;
    private javax.swing.JPanel pnlColorAttribute;
    private javax.swing.JPanel pnlColors;
    private javax.swing.JPanel pnlEast;
    private javax.swing.JPanel pnlGraph;
    private javax.swing.JPanel pnlInfoBox;
    private javax.swing.JPanel pnlInfoboxHeader;
    private javax.swing.JPanel pnlOutputSettings;
    private javax.swing.JPanel pnlRingColor;
    private javax.swing.JPanel pnlRingColorChooser;
    private javax.swing.JPanel pnlRingOffset;
    private javax.swing.JPanel pnlSecondSplitter;
    private javax.swing.JPanel pnlSettings;
    private javax.swing.JPanel pnlSettingsBoxHeader;
    private javax.swing.JPanel pnlSettingsCenter;
    private javax.swing.JPanel pnlSizeAttribute;
    private javax.swing.JPanel pnlStatusbar;
    private javax.swing.JPanel pnlTreeboxHeader;
    private javax.swing.JPanel pnlWindow;
    private javax.swing.JScrollPane scrollPaneTree;
    private javax.swing.JSlider sldRingOffset;
    private javax.swing.JSplitPane splitMain;
    private javax.swing.JSplitPane splitSettingsCenter;
    private javax.swing.JSplitPane splitSettingsTop;
    private javax.swing.JTabbedPane tbPControls;
    private GraphExplorerCanvas graphCanvas;
    private javax.swing.ButtonGroup btnGroupConntections;
    private javax.swing.JPanel pnlAnimationSettings;
    private javax.swing.JPanel pnlConnections;
    private javax.swing.JRadioButton rdAllConnections;
    private javax.swing.JRadioButton rdOnlyTreeConnections;
    private javax.swing.JSlider sldAnimationSpeed;
    private javax.swing.JPanel pnlColorsInner1;
    private javax.swing.JPanel pnlColorsInner2;
    private javax.swing.JPanel pnlConnectionSel;
    private javax.swing.JPanel pnlCrossRefAlpha;
    private javax.swing.JPanel pnlFishEye;
    private javax.swing.JPanel pnlNodeIcons;
    private javax.swing.JPanel pnlNodeScaling;
    private javax.swing.JPanel pnlNodeSizeInner;
    private javax.swing.JPanel pnlScaling;
    private javax.swing.JSlider sldCrossRefTransparancy;
    private javax.swing.JSlider sldFishEyeEffect;
    private javax.swing.JSlider sldNodeSize;
    
    /**
     * Kept alongside the colour swatch panels. The public getters read the swatch backgrounds
     * rather than these fields.
     */
    private Color canvasBackgroundColor;
    private Color ringColor;
    
    /**
     * True while the canvas info box is shown. It starts true to match the initial "Hide" menu
     * text and is flipped by the View menu handler and both updateInfoBoxMenuItem methods.
     */
    private boolean infoBoxVisibility;
    
    /**
     * Recreated for every canvas passed to initGraphRelevantComponents, so it always wraps the
     * current graphCanvas.
     */
    private PScrollPane graphScrollPane;
    
    private PScrollPane legendScrollPane;
    /**
     * Created once in initComponents and kept for the window's lifetime. It is redrawn whenever
     * the colour set changes.
     */
    private LegendCanvas legendCanvas;
    
    /**
     * Passed to the legend with the colour set. It stays null until setConnectionSet is called.
     */
    private ConnectionTypeSet connectionSet;
    
    private float currentCrossRefTransparency;

    /***********************
     * Constructor
     */
     public GraphExplorerGui() {
        
    	// The look and feel is set before any component is created so every widget picks it up. If
    	// this fails, the trace is printed and the window is still built with the default look.
    	try {
            javax.swing.UIManager.setLookAndFeel(javax.swing.UIManager.getCrossPlatformLookAndFeelClassName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    	// Start colours for the canvas and rings, assigned before the widgets are built.
    	canvasBackgroundColor = Color.WHITE;
        ringColor = Color.DARK_GRAY;
        
        initComponents();
        
        infoBoxVisibility = true;
        // No canvas exists yet, so the setting controls start disabled. The user cannot trigger
        // handlers that call the canvas until initGraphRelevantComponents enables them.
        disableAllSettingControls();
        
    }
     
    /*****************************************************************************************
     * This method initalizes all Graph relevant components of the GraphExplorer GUI
     * It should be called, when a new Graph Canvas has been set up.
     * 
     * -Draw graphCanvas on Gui
     * 
     * -Init nodeMover
     * 
     * -Add Canvas to GUI and set dimension to GUIs dimension
     */
    public void initGraphRelevantComponents(GraphExplorerCanvas canvas){
    	
    	// Icon support is per graph, so the icon checkboxes are disabled for each new canvas. A
    	// later setIconsAvailable call is the only thing that re-enables them.
    	iconsAvailable = false;
    	chkUseIcons.setEnabled(false);
    	chkScaleIcons.setEnabled(false);
    	
    	// A second or later canvas takes this branch; the first canvas takes the else branch,
    	// which also sets the panel size and enables the View menu.
    	if(graphCanvas != null){
    		// The old canvas and its scroll pane are removed first, so pnlGraph holds only the new
    		// pane in its CENTER slot.
    		graphScrollPane.remove(graphCanvas);
    		pnlGraph.remove(graphScrollPane);
    		
    		graphCanvas = canvas;
    		
            graphScrollPane = new PScrollPane(graphCanvas);
            pnlGraph.add(graphScrollPane, java.awt.BorderLayout.CENTER);
            graphScrollPane.validate();
            pnlGraph.validate();
            graphCanvas.validate();

            
    	}else{
    		
	    	graphCanvas = canvas;
	    	
	        graphScrollPane = new PScrollPane(graphCanvas);
	        pnlGraph.add(graphScrollPane, java.awt.BorderLayout.CENTER);
	        // Preferred size and the View menu are only touched on the first install; later
	        // replacements keep whatever size the panel has.
	        pnlGraph.setPreferredSize(new java.awt.Dimension(620, 600));
	        
	        graphScrollPane.validate();
	        pnlGraph.validate();
	        graphCanvas.validate();
	        
	        mniView.setEnabled(true);
        
         }
    	// Sized to pnlGraph's current bounds, which are 0 by 0 if the panel has not been laid out
    	// yet.
    	graphCanvas.setBounds(0, 0, pnlGraph.getWidth(), pnlGraph.getHeight());

        // The new canvas gets the current control values, so a replaced canvas matches the controls
        // instead of its own defaults.
        graphCanvas.initNodeMover();
        graphCanvas.setFishEyeFactor(sldFishEyeEffect.getValue());
        graphCanvas.setAnimationSpeed(sldAnimationSpeed.getValue());
        graphCanvas.setNodeSizeFactor(sldNodeSize.getValue());
        graphCanvas.updateCrossRefBooleanFlag(rdOnlyTreeConnections.isSelected());
        graphCanvas.setGuiSettingUseIcons(chkUseIcons.isSelected());
        graphCanvas.setGuiSettingsScaleIcons(chkScaleIcons.isSelected());

        // The transparency slider has JSlider's default range of 0 to 100 and is divided as a
        // float to give an alpha between 0.0 and 1.0. For example, the start value 10 becomes 0.1.
        float curValue = sldCrossRefTransparancy.getValue();
        curValue = curValue/100;
        if(graphCanvas != null){
        	graphCanvas.updateCrossRefTransparancy(curValue);
        	graphCanvas.paint(sldRingOffset.getValue(), true);
        }

        graphCanvas.paint(sldRingOffset.getValue(), true);
        
        // The legend uses whatever colour set and connection set were stored through the setters
        // before this call.
        legendCanvas.drawLegend(curColorAttributeConfigSet, connectionSet);

        legendCanvas.repaint();
     
       // Only the controls listed in enableAllSettingControls are enabled here, so the icon
       // checkboxes stay off until setIconsAvailable is called.
       enableAllSettingControls();
    }
     
    /***************************************
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()
    {
        // Every window resize repaints the canvas at the current ring offset. Before the first
        // canvas is installed, this listener does nothing.
        this.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentResized(java.awt.event.ComponentEvent evt) {
            	if(graphCanvas != null){
            		graphCanvas.paint(sldRingOffset.getValue(), true);
            	}
            }
        });

        this.setFont(new java.awt.Font("Verdana", java.awt.Font.PLAIN, 10));
        btnGroupConntections = new javax.swing.ButtonGroup();
        pnlWindow = new javax.swing.JPanel();
        splitMain = new javax.swing.JSplitPane();
        pnlEast = new javax.swing.JPanel();
        splitSettingsTop = new javax.swing.JSplitPane();
        pnlSettings = new javax.swing.JPanel();
        tbPControls = new javax.swing.JTabbedPane();
        pnlScaling = new javax.swing.JPanel();
        pnlRingOffset = new javax.swing.JPanel();
        sldRingOffset = new javax.swing.JSlider();
        pnlFishEye = new javax.swing.JPanel();
        sldFishEyeEffect = new javax.swing.JSlider();
        pnlOutputSettings = new javax.swing.JPanel();
        pnlSizeAttribute = new javax.swing.JPanel();
        cmbSizeAttribute = new javax.swing.JComboBox<>();
        pnlColorAttribute = new javax.swing.JPanel();
        cmbColorAttribute = new javax.swing.JComboBox<>();
        pnlColors = new javax.swing.JPanel();
        pnlCanvasColorChooser = new javax.swing.JPanel();
        pnlColorsInner1 = new javax.swing.JPanel();
        btnChangeCanvasColor = new javax.swing.JButton();
        pnlCanvasColor = new javax.swing.JPanel();
        pnlRingColorChooser = new javax.swing.JPanel();
        pnlColorsInner2 = new javax.swing.JPanel();
        btnChangeRingColor = new javax.swing.JButton();
        pnlRingColor = new javax.swing.JPanel();
        pnlAnimationSettings = new javax.swing.JPanel();
        sldAnimationSpeed = new javax.swing.JSlider();
        pnlConnections = new javax.swing.JPanel();
        pnlConnectionSel = new javax.swing.JPanel();
        rdOnlyTreeConnections = new javax.swing.JRadioButton();
        rdAllConnections = new javax.swing.JRadioButton();
        pnlCrossRefAlpha = new javax.swing.JPanel();
        sldCrossRefTransparancy = new javax.swing.JSlider();
        pnlNodeScaling = new javax.swing.JPanel();
        pnlNodeSizeInner = new javax.swing.JPanel();
        sldNodeSize = new javax.swing.JSlider();
        pnlNodeIcons = new javax.swing.JPanel();
        chkUseIcons = new javax.swing.JCheckBox();
        chkScaleIcons = new javax.swing.JCheckBox();
        pnlSettingsBoxHeader = new javax.swing.JPanel();
        lbSettingsBoxHeader = new javax.swing.JLabel();
        pnlSecondSplitter = new javax.swing.JPanel();
        splitSettingsCenter = new javax.swing.JSplitPane();
        pnlInfoBox = new javax.swing.JPanel();
        pnlInfoboxHeader = new javax.swing.JPanel();
        lblInfoboxHeader = new javax.swing.JLabel();
        pnlSettingsCenter = new javax.swing.JPanel();
        scrollPaneTree = new javax.swing.JScrollPane();
        jtrNodeTree = new javax.swing.JTree();
        pnlTreeboxHeader = new javax.swing.JPanel();
        lblTreeBoxHeader = new javax.swing.JLabel();
        pnlGraph = new javax.swing.JPanel();
        pnlStatusbar = new javax.swing.JPanel();
        lblStatus = new javax.swing.JLabel();
        mnbMainMenu = new javax.swing.JMenuBar();
        mniFile = new javax.swing.JMenu();
        mniClose = new javax.swing.JMenuItem();
        mniInfo = new javax.swing.JMenu();

        mniView = new javax.swing.JMenu();
        mniInfoBox = new javax.swing.JMenuItem();
        mniAbout = new javax.swing.JMenuItem();
        mniOpen = new javax.swing.JMenuItem();

        
        
        legendCanvas = new LegendCanvas();

        // Closing the window ends the whole JVM, like the Exit menu item.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        this.setFont(new java.awt.Font("Verdana", java.awt.Font.PLAIN, 10));
        pnlWindow.setLayout(new java.awt.BorderLayout());

        splitMain.setPreferredSize(new java.awt.Dimension(750, 500));
        pnlEast.setLayout(new javax.swing.BoxLayout(pnlEast, javax.swing.BoxLayout.X_AXIS));

        splitSettingsTop.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);
        pnlSettings.setLayout(new java.awt.BorderLayout());

        pnlSettings.setMinimumSize(new java.awt.Dimension(250, 80));
        pnlSettings.setPreferredSize(new java.awt.Dimension(250, 143));
        tbPControls.setBackground(new java.awt.Color(255, 255, 255));
        tbPControls.setTabPlacement(javax.swing.SwingConstants.RIGHT);
        tbPControls.setPreferredSize(new java.awt.Dimension(100, 130));
        // The Settings tab stacks two titled slider panels: ring offset above fish eye.
        pnlScaling.setLayout(new java.awt.GridLayout(2, 1, 5, 5));

        pnlRingOffset.setLayout(new java.awt.BorderLayout());

        pnlRingOffset.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Scale Ring Offset", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 11), new java.awt.Color(51, 51, 51)));
        // Ring offset runs from 40 to 800 and starts at 200. Its value is passed as the first
        // argument of every canvas paint call in this class.
        sldRingOffset.setMaximum(800);
        sldRingOffset.setMinimum(40);
        sldRingOffset.setPaintTicks(true);
        sldRingOffset.setSnapToTicks(true);
        sldRingOffset.setValue(200);
        sldRingOffset.setName("");
        // The listener is added after setValue, so setting the start value does not call the
        // handler before any canvas exists.
        sldRingOffset.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                sldRingOffsetStateChanged(evt);
            }
        });

        pnlRingOffset.add(sldRingOffset, java.awt.BorderLayout.CENTER);

        pnlScaling.add(pnlRingOffset);

        pnlFishEye.setLayout(new java.awt.BorderLayout());

        pnlFishEye.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Fish Eye Effect", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 11), new java.awt.Color(51, 51, 51)));
        // Fish-eye factor runs from 0 to 25 and starts at 0. The raw slider value goes straight to
        // the canvas.
        sldFishEyeEffect.setMaximum(25);
        sldFishEyeEffect.setMinimum(0);
        sldFishEyeEffect.setPaintTicks(true);
        sldFishEyeEffect.setValue(0);
        sldFishEyeEffect.setName("");
        sldFishEyeEffect.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                sldFishEyeEffectStateChanged(evt);
            }
        });

        pnlFishEye.add(sldFishEyeEffect, java.awt.BorderLayout.CENTER);

        pnlScaling.add(pnlFishEye);

        tbPControls.addTab("Settings", pnlScaling);

        pnlOutputSettings.setLayout(new java.awt.GridLayout(2, 1, 5, 5));

        pnlOutputSettings.setPreferredSize(new java.awt.Dimension(100, 150));
        pnlSizeAttribute.setLayout(new java.awt.BorderLayout());

        pnlSizeAttribute.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Size Attribute: ", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 11), new java.awt.Color(51, 51, 51)));
        // A placeholder entry until setSizeAttributeComboboxModel installs the real display names.
        cmbSizeAttribute.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "no attributes loaded yet" }));
        cmbSizeAttribute.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbSizeAttributeActionPerformed(evt);
            }
        });

        pnlSizeAttribute.add(cmbSizeAttribute, java.awt.BorderLayout.NORTH);

        pnlOutputSettings.add(pnlSizeAttribute);

        pnlColorAttribute.setLayout(new java.awt.BorderLayout());

        pnlColorAttribute.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Color Attribute: ", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 11), new java.awt.Color(51, 51, 51)));
        // A placeholder until setColorAttributeComboboxModel replaces the model.
        cmbColorAttribute.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "no attributes loaded yet" }));
        cmbColorAttribute.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbColorAttributeActionPerformed(evt);
            }
        });

        pnlColorAttribute.add(cmbColorAttribute, java.awt.BorderLayout.NORTH);

        pnlOutputSettings.add(pnlColorAttribute);

        tbPControls.addTab("Attributes", pnlOutputSettings);

        pnlColors.setLayout(new java.awt.GridLayout(2, 0));

        pnlCanvasColorChooser.setLayout(new java.awt.BorderLayout());

        pnlCanvasColorChooser.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Canvas Color", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 11), new java.awt.Color(51, 51, 51)));
        pnlColorsInner1.setLayout(new java.awt.BorderLayout());

        btnChangeCanvasColor.setText("Change...");
        btnChangeCanvasColor.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnChangeCanvasColorActionPerformed(evt);
            }
        });

        pnlColorsInner1.add(btnChangeCanvasColor, java.awt.BorderLayout.CENTER);

        // The swatch background is the stored canvas colour: the colour dialog opens with it and
        // getCanvasColor returns it.
        pnlCanvasColor.setBackground(new java.awt.Color(255, 255, 255));
        pnlCanvasColor.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        pnlColorsInner1.add(pnlCanvasColor, java.awt.BorderLayout.WEST);

        pnlCanvasColorChooser.add(pnlColorsInner1, java.awt.BorderLayout.NORTH);

        pnlColors.add(pnlCanvasColorChooser);

        pnlRingColorChooser.setLayout(new java.awt.BorderLayout());

        pnlRingColorChooser.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Ring Color", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 11), new java.awt.Color(51, 51, 51)));
        pnlColorsInner2.setLayout(new java.awt.BorderLayout());

        btnChangeRingColor.setText("Change...");
        btnChangeRingColor.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnChangeRingColorActionPerformed(evt);
            }
        });

        pnlColorsInner2.add(btnChangeRingColor, java.awt.BorderLayout.CENTER);

        // The ring swatch plays the same role for the ring colour and starts at RGB 51,51,51.
        pnlRingColor.setBackground(new java.awt.Color(51, 51, 51));
        pnlRingColor.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        pnlColorsInner2.add(pnlRingColor, java.awt.BorderLayout.WEST);

        pnlRingColorChooser.add(pnlColorsInner2, java.awt.BorderLayout.NORTH);

        pnlColors.add(pnlRingColorChooser);

        tbPControls.addTab("Colors", pnlColors);

        pnlAnimationSettings.setLayout(new java.awt.BorderLayout());

        pnlAnimationSettings.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Animation Speed", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 11), new java.awt.Color(51, 51, 51)));
        // Animation speed runs from 0 to 250 and starts at 100. The raw value is passed to the
        // canvas without a repaint.
        sldAnimationSpeed.setMaximum(250);
        sldAnimationSpeed.setMinimum(0);
        sldAnimationSpeed.setPaintLabels(true);
        sldAnimationSpeed.setPaintTicks(true);
        sldAnimationSpeed.setSnapToTicks(true);
        sldAnimationSpeed.setValue(100);
        sldAnimationSpeed.setName("");
        sldAnimationSpeed.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                sldAnimationSpeedStateChanged(evt);
            }
        });

        pnlAnimationSettings.add(sldAnimationSpeed, java.awt.BorderLayout.CENTER);

        tbPControls.addTab("Animation", pnlAnimationSettings);

        pnlConnections.setLayout(new java.awt.GridLayout(2, 0));

        pnlConnectionSel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        // Both radio buttons share one ButtonGroup, so at most one is selected at a time. Each has
        // a ChangeListener that reads the current state of both buttons.
        btnGroupConntections.add(rdOnlyTreeConnections);
        rdOnlyTreeConnections.setText(" Tree Connections only");
        rdOnlyTreeConnections.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rdOnlyTreeConnections.setMargin(new java.awt.Insets(0, 0, 0, 0));
        rdOnlyTreeConnections.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                rdOnlyTreeConnectionsStateChanged(evt);
            }
        });

        pnlConnectionSel.add(rdOnlyTreeConnections);

        btnGroupConntections.add(rdAllConnections);
        // "All Connections" is the initial choice, which maps to a cross-reference flag of false
        // on the canvas.
        rdAllConnections.setSelected(true);
        rdAllConnections.setText("All Connections");
        rdAllConnections.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rdAllConnections.setMargin(new java.awt.Insets(0, 0, 0, 0));
        rdAllConnections.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                rdAllConnectionsStateChanged(evt);
            }
        });

        pnlConnectionSel.add(rdAllConnections);

        pnlConnections.add(pnlConnectionSel);

        pnlCrossRefAlpha.setLayout(new java.awt.GridLayout());

        pnlCrossRefAlpha.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "CrossRef alpha", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 11), new java.awt.Color(51, 51, 51)));
        // No range is set, so this slider keeps JSlider's default of 0 to 100, which later maps to
        // alpha 0.0 to 1.0.
        sldCrossRefTransparancy.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                sldCrossRefTransparancyStateChanged(evt);
            }
        });

        // The listener is already attached here, so this setValue(10) calls the handler during
        // construction. That handler checks for a null canvas and skips.
        sldCrossRefTransparancy.setValue(10);
        pnlCrossRefAlpha.add(sldCrossRefTransparancy);

        pnlConnections.add(pnlCrossRefAlpha);

        tbPControls.addTab("Connections", pnlConnections);

        pnlNodeScaling.setLayout(new java.awt.GridLayout(2, 1));

        pnlNodeSizeInner.setLayout(new java.awt.BorderLayout());

        pnlNodeSizeInner.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Node Size", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 11), new java.awt.Color(51, 51, 51)));
        // Node size factor runs from 30 to 200 and starts at 100. The raw value is passed to the
        // canvas.
        sldNodeSize.setMaximum(200);
        sldNodeSize.setMinimum(30);
        sldNodeSize.setPaintLabels(true);
        sldNodeSize.setPaintTicks(true);
        sldNodeSize.setSnapToTicks(true);
        sldNodeSize.setValue(100);
        sldNodeSize.setName("");
        sldNodeSize.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                sldNodeSizeStateChanged(evt);
            }
        });

        pnlNodeSizeInner.add(sldNodeSize, java.awt.BorderLayout.CENTER);

        pnlNodeScaling.add(pnlNodeSizeInner);

        pnlNodeIcons.setLayout(new java.awt.GridLayout(2, 0));

        pnlNodeIcons.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Icons", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 11), new java.awt.Color(51, 51, 51)));
        chkUseIcons.setText("Use Icons");
        chkUseIcons.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkUseIcons.setMargin(new java.awt.Insets(0, 0, 0, 0));
        chkUseIcons.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                chkUseIconsStateChanged(evt);
            }
        });
        // Icon checkboxes start disabled and only become usable through setIconsAvailable.
        chkUseIcons.setEnabled(false);
        pnlNodeIcons.add(chkUseIcons);

        chkScaleIcons.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkScaleIcons.setText("Scale Icons");
        chkScaleIcons.setMargin(new java.awt.Insets(0, 0, 0, 0));
        chkScaleIcons.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                chkScaleIconsStateChanged(evt);
            }
        });
        chkScaleIcons.setEnabled(false);
        

        pnlNodeIcons.add(chkScaleIcons);

        pnlNodeScaling.add(pnlNodeIcons);

        tbPControls.addTab("Nodes", pnlNodeScaling);

        pnlSettings.add(tbPControls, java.awt.BorderLayout.CENTER);

        pnlSettingsBoxHeader.setLayout(new java.awt.BorderLayout());

        pnlSettingsBoxHeader.setBackground(new java.awt.Color(204, 204, 204));
        pnlSettingsBoxHeader.setBorder(javax.swing.BorderFactory.createEmptyBorder(3, 3, 3, 3));
        pnlSettingsBoxHeader.setMinimumSize(new java.awt.Dimension(80, 20));
        pnlSettingsBoxHeader.setPreferredSize(new java.awt.Dimension(80, 20));
        lbSettingsBoxHeader.setText("Display Options");
        pnlSettingsBoxHeader.add(lbSettingsBoxHeader, java.awt.BorderLayout.CENTER);

        pnlSettings.add(pnlSettingsBoxHeader, java.awt.BorderLayout.NORTH);

        splitSettingsTop.setTopComponent(pnlSettings);

        pnlSecondSplitter.setLayout(new java.awt.BorderLayout());

        splitSettingsCenter.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);
        pnlInfoBox.setLayout(new java.awt.BorderLayout());

        
        // The legend canvas sits in its own Piccolo scroll pane inside the info box.
        legendScrollPane = new PScrollPane(legendCanvas);
        pnlInfoBox.add(legendScrollPane, java.awt.BorderLayout.CENTER);
        

        pnlInfoboxHeader.setLayout(new java.awt.BorderLayout());

        pnlInfoboxHeader.setBackground(new java.awt.Color(204, 204, 204));
        pnlInfoboxHeader.setBorder(javax.swing.BorderFactory.createEmptyBorder(3, 3, 3, 3));
        lblInfoboxHeader.setText("Color legend");
        pnlInfoboxHeader.add(lblInfoboxHeader, java.awt.BorderLayout.CENTER);

        pnlInfoBox.add(pnlInfoboxHeader, java.awt.BorderLayout.NORTH);

        // In a vertical split, the "right" component is the bottom one, so the legend appears
        // below the content tree.
        splitSettingsCenter.setRightComponent(pnlInfoBox);

        pnlSettingsCenter.setLayout(new java.awt.BorderLayout());

        pnlSettingsCenter.setPreferredSize(new java.awt.Dimension(100, 200));
        jtrNodeTree.setPreferredSize(null);
        // With a null model the tree is empty until setNewTreeModel supplies one.
        jtrNodeTree.setModel(null);
        jtrNodeTree.addTreeSelectionListener(new javax.swing.event.TreeSelectionListener() {
            public void valueChanged(javax.swing.event.TreeSelectionEvent evt) {
                jtrNodeTreeValueChanged(evt);
            }
        });

        scrollPaneTree.setViewportView(jtrNodeTree);

        pnlSettingsCenter.add(scrollPaneTree, java.awt.BorderLayout.CENTER);

        pnlTreeboxHeader.setLayout(new java.awt.BorderLayout());

        pnlTreeboxHeader.setBackground(new java.awt.Color(204, 204, 204));
        pnlTreeboxHeader.setBorder(javax.swing.BorderFactory.createEmptyBorder(3, 3, 3, 3));
        lblTreeBoxHeader.setText("Content Explorer");
        pnlTreeboxHeader.add(lblTreeBoxHeader, java.awt.BorderLayout.CENTER);

        pnlSettingsCenter.add(pnlTreeboxHeader, java.awt.BorderLayout.NORTH);

        splitSettingsCenter.setTopComponent(pnlSettingsCenter);

        pnlSecondSplitter.add(splitSettingsCenter, java.awt.BorderLayout.CENTER);

        // The settings tabs take the top of the outer vertical split, and the tree-and-legend
        // split fills the bottom.
        splitSettingsTop.setRightComponent(pnlSecondSplitter);

        pnlEast.add(splitSettingsTop);

        // The settings column goes on the left and the graph panel on the right of the main
        // horizontal split.
        splitMain.setLeftComponent(pnlEast);

        pnlGraph.setLayout(new java.awt.BorderLayout());

        pnlGraph.setPreferredSize(new java.awt.Dimension(620, 600));
        splitMain.setRightComponent(pnlGraph);

        pnlWindow.add(splitMain, java.awt.BorderLayout.CENTER);

        getContentPane().add(pnlWindow, java.awt.BorderLayout.CENTER);

        pnlStatusbar.setLayout(new java.awt.BorderLayout());

        pnlStatusbar.setBorder(javax.swing.BorderFactory.createEmptyBorder(3, 3, 3, 3));
        lblStatus.setText("Graph Explorer");
        pnlStatusbar.add(lblStatus, java.awt.BorderLayout.CENTER);

        getContentPane().add(pnlStatusbar, java.awt.BorderLayout.SOUTH);

        mniFile.setText("File");
        mniFile.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mniFileActionPerformed(evt);
            }
        });

        mniClose.setText("Exit");
        mniClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mniCloseActionPerformed(evt);
            }
        });

        mniOpen.setText("Load and configure source ...");
        mniOpen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mniOpenActionPerformed(evt);
            }
        });

        mniFile.add(mniOpen);

        mniFile.add(mniClose);

        mnbMainMenu.add(mniFile);

        mniView.setText("View");
        mniInfoBox.setText("Hide Infobox");
        mniInfoBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mniInfoBoxActionPerformed(evt);
            }
        });

        mniView.add(mniInfoBox);

        // View stays disabled until the first canvas is installed, because its only item calls the
        // canvas.
        mniView.setEnabled(false);
        mnbMainMenu.add(mniView);

        mniInfo.setText("Help");
        mniAbout.setText("About");
        mniAbout.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mniAboutActionPerformed(evt);
            }
        });

        mniInfo.add(mniAbout);

        mnbMainMenu.add(mniInfo);

        setJMenuBar(mnbMainMenu);

        pack();
    }

    /**
     * Both radio handlers share this logic. They act on the group's current selection rather than
     * the event source, so either listener firing gives the same result. Tree-only maps to flag
     * true and all connections to flag false, and each is followed by a repaint.
     */
    private void rdAllConnectionsStateChanged(javax.swing.event.ChangeEvent evt) {
    	if(graphCanvas != null){
	    	if(rdAllConnections.isSelected()){
	    		graphCanvas.updateCrossRefBooleanFlag(false);
	    		graphCanvas.paint(sldRingOffset.getValue(), true);
	    		
	    	}else{
	    		if(rdOnlyTreeConnections.isSelected()){
	    			graphCanvas.updateCrossRefBooleanFlag(true);
	    			graphCanvas.paint(sldRingOffset.getValue(), true);
	    		}
	    	}
    	}
    }

    /**
     * This mirrors the handler for "All Connections". A ChangeListener also fires on armed and
     * pressed changes, so one click can trigger several identical updates and repaints.
     */
    private void rdOnlyTreeConnectionsStateChanged(javax.swing.event.ChangeEvent evt) {
    	if(graphCanvas != null){
	    	if(rdAllConnections.isSelected()){
	    		graphCanvas.updateCrossRefBooleanFlag(false);
	    		graphCanvas.paint(sldRingOffset.getValue(), true);
	    		
	    	}else{
	    		if(rdOnlyTreeConnections.isSelected()){
	    			graphCanvas.updateCrossRefBooleanFlag(true);
	    			graphCanvas.paint(sldRingOffset.getValue(), true);
	    		}
	    	}
    	}
    }

    /**
     * Forwards the raw 0 to 250 value without repainting.
     */
    private void sldAnimationSpeedStateChanged(javax.swing.event.ChangeEvent evt) {
    	graphCanvas.setAnimationSpeed(sldAnimationSpeed.getValue());
    }

    private void mniAboutActionPerformed(java.awt.event.ActionEvent evt) {
    	// The dialog is modal and owned by this frame, so setVisible blocks until it is closed.
    	AboutDialog dlgAbout = new AboutDialog(this, true);
    	dlgAbout.setVisible(true);
    }

    /**
     * Toggles the canvas info box and the flag but leaves the menu text unchanged. Only the two
     * updateInfoBoxMenuItem methods rewrite the text.
     */
    private void mniInfoBoxActionPerformed(java.awt.event.ActionEvent evt) {
        if (infoBoxVisibility){
        	graphCanvas.hideInfoBox();
        	infoBoxVisibility = false;
        }else{
        	graphCanvas.showInfoBox();
        	infoBoxVisibility = true;
        }
    }

    /************************************************************
     * set Menu item to show InfoBox, in case it is currently hidden
     */
    public void updateInfoBoxMenuItemToShow(){
    	// The flag is cleared too, so the next click on the menu item calls showInfoBox.
    	mniInfoBox.setText("Show InfoBox");
    	infoBoxVisibility = false;
    }
    
    /************************************************************
     * set Menu item to hide InfoBox, in case it is currently shown
     */
    public void updateInfoBoxMenuItemToHide(){
    	// The flag is set too, so the next click on the menu item calls hideInfoBox.
    	mniInfoBox.setText("Hide InfoBox");
    	infoBoxVisibility = true;
    }

    private void btnChangeRingColorActionPerformed(java.awt.event.ActionEvent evt) {
        // showDialog returns null on cancel, so cancelling keeps the old colour. The
        // dialog opens with the current swatch colour.
        Color newColor = javax.swing.JColorChooser.showDialog(this, "Choose Ring Color", pnlRingColor.getBackground());
        // The field and swatch are updated even if the canvas call fails, because any exception
        // from setRingColor is swallowed.
        if(newColor != null)
        {
            ringColor = newColor;
            pnlRingColor.setBackground(newColor);
            if(graphCanvas != null)
            {
                try {
                    graphCanvas.setRingColor(newColor);
                } catch(Exception ex) {}
            }
        }
    }

    private void btnChangeCanvasColorActionPerformed(java.awt.event.ActionEvent evt) {
        // Works like the ring colour handler: cancel returns null and changes nothing, and the
        // dialog starts from the current swatch colour.
        Color newColor = javax.swing.JColorChooser.showDialog(this, "Choose Canvas Color", pnlCanvasColor.getBackground());
        if(newColor != null)
        {
            canvasBackgroundColor = newColor;
            pnlCanvasColor.setBackground(newColor);
            if(graphCanvas != null)
            {
                try {
                    // Any exception from the canvas is swallowed, so the field and swatch still
                    // hold the chosen colour.
                    graphCanvas.setCanvasColor(newColor);
                } catch(Exception ex) {}
            }
        }
    }

    private void cmbColorAttributeActionPerformed(java.awt.event.ActionEvent evt) {
    	
    	 if(graphCanvas != null){
    	      // Selection is matched by display name across the whole list. With duplicate names,
    	      // the last matching set wins; if nothing matches, the previous colour set stays
    	      // current.
    	      ListIterator li = colorAttributesConfigSets.listIterator();
    	      String selectedItem = (String)cmbColorAttribute.getSelectedItem();
    	      
    	      while(li.hasNext()){
    	      
    	    	  SwitchConfigSet curSet = (SwitchConfigSet)li.next();
    	    	  if(curSet.getDisplayName().equals(selectedItem)){
    	    		 
    	    		  graphCanvas.setCurColorConfigSet(curSet);
    	    		  curColorAttributeConfigSet=curSet;
    	    		  
    	    	  }
    	      }
    	      // The legend is redrawn and the graph repainted even when no entry matched, using
    	      // the unchanged colour set.
    	      legendCanvas.drawLegend(curColorAttributeConfigSet, connectionSet);
    	      graphCanvas.paint(sldRingOffset.getValue(), true);
    	      
    	      
    	      legendCanvas.repaint();
    	      
    	      
          }
    }

    /**
     * Matches the chosen display name against both supported set types and hands any match to the
     * canvas. curSizeAttributeConfigSet is not changed here. Instead of repainting, it finishes
     * with the no-argument setNodeToFocus.
     */
    private void cmbSizeAttributeActionPerformed(java.awt.event.ActionEvent evt) {
        if(graphCanvas != null){
        	
        	String selectedItem = (String)cmbSizeAttribute.getSelectedItem();
    		ListIterator li = sizeAttributesConfigSets.listIterator();
    		
    		while(li.hasNext()){
    			Object objTemp = li.next();
    			if(objTemp instanceof SwitchConfigSet){
    				SwitchConfigSet curSet = (SwitchConfigSet)objTemp;
    	    		if(curSet.getDisplayName().equals(selectedItem)){
    	    			
    	    			graphCanvas.setCurSizeConfigSet(curSet);
    	    		}
    			}
    			else if(objTemp instanceof RangeConfigSet){
    				RangeConfigSet curSet = (RangeConfigSet)objTemp;
    				if(curSet.getDisplayName().equals(selectedItem)){
    					graphCanvas.setCurSizeConfigSet(curSet);
	    			}
    			}else{
    				// Entries of any other type are only logged and skipped.
    				System.out.println("Unsupported Object found");
    			}
    		}
    		
    		
    		graphCanvas.setNodeToFocus();
        }
    }

    private void jtrNodeTreeValueChanged(javax.swing.event.TreeSelectionEvent evt) {
        // The selected node's user object must be a String, otherwise the cast throws before the
        // try block.
        TreePath path = evt.getPath();
        DefaultMutableTreeNode node = getTreeNode(path);
        String text = (String)node.getUserObject();
        // The node labelled "Graph content" is skipped, so selecting it leaves the canvas focus
        // unchanged.
        if(text.equals("Graph content"))
            return;
        // Any exception from the canvas is swallowed, including the NullPointerException raised
        // when no canvas is installed yet.
        try {
            graphCanvas.setNodeToFocus(text);
        } catch(Exception ex) {}
    }

    private void sldRingOffsetStateChanged(javax.swing.event.ChangeEvent evt) {
        if(graphCanvas != null){
            // The new slider value is passed as the paint offset, so the rings redraw at the new
            // spacing.
            graphCanvas.paint(sldRingOffset.getValue(), true);
        }
    }

    private void mniCloseActionPerformed(java.awt.event.ActionEvent evt) {
        System.exit(0);
    }

    private void mniOpenActionPerformed(java.awt.event.ActionEvent evt) {
        // Builds a fresh wizard on every click. All three pages share one WizardValueManager,
        // which carries values between them, and the progress page also receives this window.
        Wizard wizard = new Wizard();
        wizard.getDialog().setTitle("Load and configure XML source file");
        
        WizardValueManager w = new WizardValueManager();
        // Register our wizard panels
        WizardPanelDescriptor descriptor1 = new WizardPanelFileChooserDescriptor(wizard.getDialog(),w);
        wizard.registerWizardPanel(WizardPanelFileChooserDescriptor.IDENTIFIER, descriptor1);
        WizardPanelDescriptor descriptor2 = new WizardPanelTagConfigurationDescriptor(w);
        wizard.registerWizardPanel(WizardPanelTagConfigurationDescriptor.IDENTIFIER, descriptor2);
        WizardPanelDescriptor descriptor3 = new WizardPanelProgressDescriptor(w, this);
        wizard.registerWizardPanel(WizardPanelProgressDescriptor.IDENTIFIER, descriptor3);

        // Set the current panel to the first panel
        wizard.setCurrentPanel(WizardPanelFileChooserDescriptor.IDENTIFIER);
        
        wizard.getDialog().setPreferredSize(new java.awt.Dimension(500, 350));
        wizard.showModalDialog();
    }

    private void chkScaleIconsStateChanged(javax.swing.event.ChangeEvent evt) {
    	if(graphCanvas != null){
    		// Pushes the checkbox state and repaints. While no canvas exists, the change is picked
    		// up later by initGraphRelevantComponents.
    		graphCanvas.setGuiSettingsScaleIcons(chkScaleIcons.isSelected());
        	graphCanvas.paint(sldRingOffset.getValue(), true);
    	}
    }

    private void chkUseIconsStateChanged(javax.swing.event.ChangeEvent evt) {
    	if(graphCanvas != null){
	    	// Pushes the use-icons choice and repaints. initGraphRelevantComponents sends the same
	    	// value to each new canvas.
	    	graphCanvas.setGuiSettingUseIcons(chkUseIcons.isSelected());
	    	graphCanvas.paint(sldRingOffset.getValue(), true);
    	}
    }

    private void mniFileActionPerformed(java.awt.event.ActionEvent evt) {

    }

    private void sldNodeSizeStateChanged(javax.swing.event.ChangeEvent evt) {
    	// Sends the raw 30 to 200 factor, then repaints at the current ring offset.
    	graphCanvas.setNodeSizeFactor(sldNodeSize.getValue());
    	graphCanvas.paint(sldRingOffset.getValue(), true);
    }

    private void sldCrossRefTransparancyStateChanged(javax.swing.event.ChangeEvent evt) {
    	// Float division maps the 0 to 100 slider to alpha; for example, 25 becomes 0.25.
    	float curValue = sldCrossRefTransparancy.getValue();
    	curValue = curValue/100;
    	if(graphCanvas != null){
    		graphCanvas.updateCrossRefTransparancy(curValue);
    		graphCanvas.paint(sldRingOffset.getValue(), true);
    	}
    }

    private void sldFishEyeEffectStateChanged(javax.swing.event.ChangeEvent evt) {
        // Sends the raw 0 to 25 factor, then repaints at the current ring offset.
        graphCanvas.setFishEyeFactor(sldFishEyeEffect.getValue());
        graphCanvas.paint(sldRingOffset.getValue(), true);
    }
    
    //***********************************************
    // getters and setters
    
    public void setNewTreeModel(DefaultTreeModel m) {
    	// Replaces the whole tree. The selection listener is attached to the JTree, so it keeps
    	// working with the new model.
    	jtrNodeTree.setModel(m);
    }
    
    public DefaultMutableTreeNode getTreeNode(TreePath path)
    {
        // Assumes every tree node is a DefaultMutableTreeNode; any other node type makes the cast
        // throw.
        return (DefaultMutableTreeNode)(path.getLastPathComponent());
    }
    
    public Color getRingColor()
    {
        // Reads the swatch, which holds the last colour chosen in the dialog or the initial RGB
        // 51,51,51.
        return pnlRingColor.getBackground();
    }
    
    public Color getCanvasColor()
    {
        // Reads the swatch, which starts white and follows every confirmed dialog choice.
        return pnlCanvasColor.getBackground();
    }
    
    public void setSizeAttributeComboboxModel(java.util.List sizeAttributesConfigSets){
    	// Keeps the caller's list itself, because the size handler later matches selections
    	// against it.
    	this.sizeAttributesConfigSets = sizeAttributesConfigSets;
    	
    	// The array has one slot per list entry and i advances for every entry, so positions stay
    	// aligned. An unsupported entry leaves a null slot; for example, a Switch "a", another
    	// type, then a Range "b" give {"a", null, "b"}.
    	String[] entries = new String[this.sizeAttributesConfigSets.size()];
    	ListIterator li = this.sizeAttributesConfigSets.listIterator();
    	int i=0;
    	
    	while(li.hasNext()){
    		Object objTemp = li.next();
    		if(objTemp instanceof SwitchConfigSet){
    			SwitchConfigSet curSet = (SwitchConfigSet) objTemp;
    			entries[i]=curSet.getDisplayName();
    		}
    		else if(objTemp instanceof RangeConfigSet){
    			RangeConfigSet curSet = (RangeConfigSet) objTemp;
    			entries[i]=curSet.getDisplayName();
    		}else{
    			System.out.println("Unsupported Object found");
    		}
    		i++;
    	}
    	cmbSizeAttribute.setModel(new javax.swing.DefaultComboBoxModel<>(entries));
    }
    
    public void setColorAttributeComboboxModel(java.util.List colorAttributesConfigSets){
    	// Every entry must be a SwitchConfigSet or the cast below throws. An empty list gives an
    	// empty combo.
    	this.colorAttributesConfigSets = colorAttributesConfigSets;
    	
    	String[] entries = new String[this.colorAttributesConfigSets.size()];
    	ListIterator li = this.colorAttributesConfigSets.listIterator();
    	int i=0;
    	while(li.hasNext()){
    		SwitchConfigSet curSet = (SwitchConfigSet)li.next();
    		entries[i]=curSet.getDisplayName();
    		i++;
    	}
    	cmbColorAttribute.setModel(new javax.swing.DefaultComboBoxModel<>(entries));
    }
    
    
    public void setCurColorAttributeConfigSet(SwitchConfigSet colorSet){
    	// This is the set the legend uses when initGraphRelevantComponents runs, until the colour
    	// combo picks another.
    	this.curColorAttributeConfigSet = colorSet;
    }
    
    public void setCurSizeAttributeConfigSet(Object sizeSet){
    	// Accepts either size set type, matching the Object field.
    	this.curSizeAttributeConfigSet = sizeSet;
    }
    
    public ConnectionTypeSet getConnectionSet() {
		return connectionSet;
	}

	public void setConnectionSet(ConnectionTypeSet connectionSet) {
		// Stored for legend drawing; it takes effect on the next drawLegend call.
		this.connectionSet = connectionSet;
	}
	
	/**
	 * Calling this before initGraphRelevantComponents has no lasting effect, because that method
	 * disables the icon checkboxes again for each new canvas.
	 */
	public void setIconsAvailable(){
		iconsAvailable = true;
    	chkUseIcons.setEnabled(true);
    	chkScaleIcons.setEnabled(true);
	}

	/**
	 * This does not cover the icon checkboxes or the View menu, which are switched separately.
	 */
	public void disableAllSettingControls(){
		btnChangeCanvasColor.setEnabled(false);
	    btnChangeRingColor.setEnabled(false);
	    cmbColorAttribute.setEnabled(false);
	    cmbSizeAttribute.setEnabled(false);
	    rdAllConnections.setEnabled(false);
	    rdOnlyTreeConnections.setEnabled(false);
		sldAnimationSpeed.setEnabled(false);
		sldCrossRefTransparancy.setEnabled(false);
		sldFishEyeEffect.setEnabled(false);
		sldRingOffset.setEnabled(false);
		sldNodeSize.setEnabled(false);
	}
	
	/**
	 * This mirrors disableAllSettingControls control for control, so the icon checkboxes stay as
	 * setIconsAvailable left them.
	 */
	public void enableAllSettingControls(){
		btnChangeCanvasColor.setEnabled(true);
		btnChangeRingColor.setEnabled(true);
		cmbColorAttribute.setEnabled(true);
		cmbSizeAttribute.setEnabled(true);
		rdAllConnections.setEnabled(true);
		rdOnlyTreeConnections.setEnabled(true);
		sldAnimationSpeed.setEnabled(true);
		sldCrossRefTransparancy.setEnabled(true);
		sldFishEyeEffect.setEnabled(true);
		sldRingOffset.setEnabled(true);
		sldNodeSize.setEnabled(true);
	}
}
