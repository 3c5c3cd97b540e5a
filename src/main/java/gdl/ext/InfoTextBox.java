/*
 * Builds and manages a draggable, collapsible information panel on a Piccolo canvas. It has a
 * header with a title and three buttons, a text area seen through a translucent lens, and a scroll
 * track with up and down buttons and a draggable bar. The constructor stores the geometry and
 * calls initialize, which puts every node under one parent node on the given layer; the text sits
 * on a separate layer that is shown only through the lens. Scrolling moves the text node inside
 * the lens, either by button clicks or by bar drags scaled to the text height. collaps saves the
 * bounds of the body nodes and shrinks them to zero, and expand restores them; the collapsed flag
 * guards both, while hide and show wrap them and notify the canvas.
 */
package gdl.ext;

import edu.umd.cs.piccolo.PLayer;
import edu.umd.cs.piccolo.PNode;
import edu.umd.cs.piccolo.PRoot;
import edu.umd.cs.piccolo.event.PBasicInputEventHandler;
import edu.umd.cs.piccolo.event.PDragEventHandler;
import edu.umd.cs.piccolo.event.PInputEvent;
import edu.umd.cs.piccolo.nodes.PPath;
import edu.umd.cs.piccolo.nodes.PText;
import edu.umd.cs.piccolo.util.PBounds;

import gdl.base.GraphExplorerCanvas;

import java.awt.Color;

public class InfoTextBox {

	private PText label;

	private PText boxTitle;

	private PPath header;

	private PPath main;

	/**
	 * Lens that shows the separate layer holding the label, so the text appears only inside the
	 * box body.
	 */
	private CustomPLens lens;

	/**
	 * Parent of every visible part of the box except the label; dragging the header translates
	 * this node, and collapsing sets its height to the header height.
	 */
	private PNode completeInfoBox;

	private PNode scrollDownButton;

	private PNode scrollUpButton;

	private PNode scrollBar;

	private PNode btnClose;

	private PNode btnCollaps;

	private PNode btnExp;

	private PPath scrollingBackground;

	private double boxWidth;

	private double boxHeight;

	private Color headerBackground;

	private String text;

	private String title;

	private float lensTransparency;

	private float posX;

	private float posY;

	private float headerHeight;

	private PPath mainBorder;

	private PLayer mainLayer;

	/**
	 * Guards collaps and expand so that bounds are saved and restored only once per cycle;
	 * initialize runs before this is set to false.
	 */
	private boolean isInCollapsedState;

	/**
	 * Set by hide to whether the box was expanded at that moment, and read by show to decide
	 * whether to call expand.
	 */
	private boolean hasToBeExpandedWhenShownAgain;

	private PPath al1;

	private PPath al2;

	private PPath al3;

	private PPath al4;

	/**
	 * The cur*Bounds fields hold the snapshots that collaps takes before zeroing the nodes and
	 * that expand puts back; they stay null until the first collapse.
	 */
	private PBounds curMainBorderBounds;

	private PBounds curScrollBarBounds;

	private PBounds curLensBounds;

	private PBounds curScrollDownButtonBounds;

	private PBounds curScrollUpButtonBounds;

	private PBounds curScrollingBackgroundBounds;

	private PBounds curLabelBounds;

	private PBounds curMainBounds;

	private PBounds curAl1Bounds;

	private PBounds curAl2Bounds;

	private PBounds curAl3Bounds;

	private PBounds curAl4Bounds;

	private GraphExplorerCanvas canvas;

	/**
	 * creates an information text box.
	 * 
	 * @param canvas
	 * @param mainLayer
	 * @param posX
	 * @param posY
	 * @param boxWidth
	 * @param boxHeight
	 * @param headerHeight
	 * @param lensTransparency
	 * @param headerBackgroundColor
	 * @param mainText
	 * @param title
	 */
	public InfoTextBox(GraphExplorerCanvas canvas, PLayer mainLayer,
			float posX, float posY, float boxWidth, float boxHeight,
			float headerHeight, float lensTransparency,
			Color headerBackgroundColor, String mainText, String title) {

		this.canvas = canvas;
		this.boxHeight = boxHeight;
		this.boxWidth = boxWidth;
		this.headerBackground = headerBackgroundColor;
		this.lensTransparency = lensTransparency;
		this.posX = posX;
		this.posY = posY;
		this.headerHeight = headerHeight;
		this.mainLayer = mainLayer;
		this.text = mainText;
		this.title = title;

		// The collapsed flag is assigned only after initialize, so nothing built there may depend
		// on it.
		initialize();
		this.isInCollapsedState = false;

	}

	/**
	 * initializes the main components of the text box
	 */
	private void initialize() {

		PRoot root = canvas.getRoot();
		PLayer lensOnlyLayer = new PLayer();

		// The canvas pan handler is removed, so drags on the canvas no longer pan the view and can
		// reach the box's own drag handlers.
		canvas.removeInputEventListener(canvas.getPanEventHandler());

		root.addChild(lensOnlyLayer);

		completeInfoBox = new PNode();
		completeInfoBox.setBounds(posX, posY, boxWidth, boxHeight);

		lens = new CustomPLens();
		lens.setBounds(posX, posY, boxWidth, boxHeight);
		lens.setTransparency(lensTransparency);
		// The label layer is added only to this lens and to the root, not to the canvas camera, so
		// the text is drawn only through the lens bounds.
		lens.addLayer(0, lensOnlyLayer);
		completeInfoBox.addChild(lens);

		header = PPath.createRectangle(posX, posY, (float) boxWidth,
				headerHeight);
		header.setPaint(headerBackground);

		main = PPath.createRectangle(posX, posY + headerHeight,
				(float) boxWidth, (float) boxHeight - headerHeight);
		main.setPaint(Color.WHITE);
		// Transparency 0 makes this white body rectangle invisible; it only occupies the body area
		// below the header.
		main.setTransparency(0f);

		completeInfoBox.addChild(main);
		completeInfoBox.addChild(header);

		// Moves the whole group by the pointer delta of the event that starts a drag, then
		// repaints; only the header listens to it.
		PDragEventHandler mainDragHandler = new PDragEventHandler() {

			public void startDrag(PInputEvent e) {
				completeInfoBox.translate(e.getDelta().width, e.getDelta().height);
				canvas.repaint();
			}
		};

		header.addInputEventListener(mainDragHandler);

		mainLayer.addChild(completeInfoBox);

		label = new PText(text);

		label.setConstrainWidthToTextWidth(false);
		// The label is inset 5 units from the lens edges, below the header, and its width leaves
		// room for the 18-unit scroll track on the right.
		label.setBounds(lens.getX() + 5, lens.getY() + headerHeight + 5, lens
				.getWidth() - 30, lens.getHeight() - headerHeight - 7);
		lensOnlyLayer.addChild(label);

		// Width of the scroll track, and also the side length of the square up and down buttons,
		// so the bar's track begins and ends 18 units inside the body.
		float scrollingBgWidth = 18;

		scrollingBackground = PPath.createRectangle(
				(float) (posX + (boxWidth - scrollingBgWidth)), posY
						+ headerHeight, scrollingBgWidth,
				(float) (boxHeight - headerHeight));
		scrollingBackground.setPaint(Color.LIGHT_GRAY);
		scrollingBackground.setTransparency((float) (this.lensTransparency * 0.1));
		completeInfoBox.addChild(scrollingBackground);

		mainBorder = PPath.createRectangle(posX, posY + headerHeight,
				(float) boxWidth, (float) boxHeight - headerHeight);

		mainBorder.setStrokePaint(Color.BLACK);
		// A null paint makes this a border only, drawn on top of the body and the track
		// background.
		mainBorder.setPaint(null);

		completeInfoBox.addChild(mainBorder);

		PBasicInputEventHandler scrollDownEventHandler = new PBasicInputEventHandler() {

			public void mousePressed(PInputEvent e) {
				scrollDown(10);
			}
		};

		PBasicInputEventHandler scrollUpEventHandler = new PBasicInputEventHandler() {

			public void mousePressed(PInputEvent e) {
				scrollUp(10);
			}
		};

		scrollDownButton = PPath.createRectangle(
				(float) (posX + boxWidth - scrollingBgWidth),
				(float) (posY + boxHeight - scrollingBgWidth),
				scrollingBgWidth, scrollingBgWidth);
		scrollDownButton.setPaint(Color.LIGHT_GRAY);
		scrollDownButton.setTransparency((float) (this.lensTransparency * 0.8));

		// al1 and al2 meet at a point 12 units below the button's top, forming a downward chevron;
		// al3 and al4 below form an upward one.
		al1 = PPath.createLine((float) (posX + boxWidth - scrollingBgWidth
				+ 4), (float) (posY + boxHeight - scrollingBgWidth + 6),
				(float) (posX + boxWidth - scrollingBgWidth + 9),
				(float) (posY + boxHeight - scrollingBgWidth + 12));

		al2 = PPath.createLine((float) (posX + boxWidth - 4),
				(float) (posY + boxHeight - scrollingBgWidth + 6),
				(float) (posX + boxWidth - scrollingBgWidth + 9),
				(float) (posY + boxHeight - scrollingBgWidth + 12));

		scrollDownButton.addChild(al1);
		scrollDownButton.addChild(al2);
		completeInfoBox.addChild(scrollDownButton);

		scrollDownButton.addInputEventListener(scrollDownEventHandler);

		scrollUpButton = PPath.createRectangle(
				(float) (posX + boxWidth - scrollingBgWidth),
				(posY + headerHeight), scrollingBgWidth,
				scrollingBgWidth);
		scrollUpButton.setPaint(Color.LIGHT_GRAY);
		scrollUpButton.setTransparency((float) (this.lensTransparency * 0.8));

		al3 = PPath
				.createLine((float) (posX + boxWidth - scrollingBgWidth + 4),
						(posY + headerHeight + 12), (float) (posX + boxWidth
								- scrollingBgWidth + 9), (posY + headerHeight
								+ 6));

		al4 = PPath.createLine((float) (posX + boxWidth - 4), (posY
				+ headerHeight + 12), (float) (posX + boxWidth
				- scrollingBgWidth + 9), (posY + headerHeight + 6));
		scrollUpButton.addChild(al3);
		scrollUpButton.addChild(al4);
		completeInfoBox.addChild(scrollUpButton);

		scrollUpButton.addInputEventListener(scrollUpEventHandler);

		scrollBar = new PNode();

		// The handler reads the scrollBar field when an event arrives, so it acts on the rectangle
		// assigned further down, not on the placeholder PNode.
		PDragEventHandler scrollbarDragHandler = new PDragEventHandler() {

			public void startDrag(PInputEvent e) {				
				
					// The move is allowed only if the bar stays between the bottom of the up
					// button and the top of the down button, with 1 unit of slack at the bottom.
					if ((scrollBar.getY() + e.getDelta().height) >= posY
							+ headerHeight + scrollingBgWidth
							&& (scrollBar.getY() + e.getDelta().height +scrollBar.getHeight()) 
							<= posY + boxHeight - (scrollingBgWidth - 1)) {
						
						if (e.getDelta().height > 0) {
							
							// Text is scrolled in proportion to the bar's movement: label height
							// divided by the free track length. With boxHeight 200, header 20, bar
							// 64 and label height 400, the free length is 200-20-36-64=80, so a
							// 2-unit drag scrolls 400/80*2=10.
							double moveArea = boxHeight - headerHeight
									- scrollingBgWidth - scrollingBgWidth
									- scrollBar.getHeight();
							double step = (label.getHeight() / moveArea)
									* e.getDelta().height;
							scrollDown(step);
						} else {
							double moveArea = boxHeight - headerHeight
									- scrollingBgWidth - scrollingBgWidth
									- scrollBar.getHeight();
							double step = (label.getHeight() / moveArea)
									* e.getDelta().height;
							// The upward delta is negative, so its sign is flipped because
							// scrollUp expects a positive amount.
							scrollUp(step * -1);
						}
						
						scrollBar.setBounds(scrollBar.getX(), (float) (scrollBar.getY() + e.getDelta().height), 
								scrollBar.getWidth(), scrollBar.getHeight());
					}
				
			}
		};

		// Bar length is the track length scaled by box height over label height when the text is
		// taller than the box. Example: box 200, header 20, label 400 gives a ratio of 0.5 and a
		// bar of (200-20-36)*0.5=72. Text that fits keeps the full track length.
		double heightRelation = boxHeight / label.getHeight();
		double newHeight = boxHeight- headerHeight -2 * scrollingBgWidth;
		if (heightRelation < 1)
			newHeight = newHeight * heightRelation;
		
		scrollBar = PPath.createRectangle((float) (posX + boxWidth -scrollingBgWidth),
				posY + headerHeight + scrollingBgWidth, scrollingBgWidth,
				(float) newHeight);
		scrollBar.setPaint(Color.LIGHT_GRAY);
		scrollBar.setTransparency((float) (this.lensTransparency * 0.8));
		scrollBar.addInputEventListener(scrollbarDragHandler);
		completeInfoBox.addChild(scrollBar);

		boxTitle = new PText(title);
		boxTitle.setBounds(posX + 3, posY + 2, boxWidth - 40, headerHeight);
		completeInfoBox.addChild(boxTitle);

		PBasicInputEventHandler btnCloseEventHandler = new PBasicInputEventHandler() {

			public void mouseEntered(PInputEvent e) {
				btnClose.setPaint(Color.RED);
				canvas.repaint();
			}

			public void mouseExited(PInputEvent e) {
				btnClose.setPaint(Color.white);
				canvas.repaint();
			}

			public void mouseReleased(PInputEvent e) {
				hide();
			}
		};

		PBasicInputEventHandler btnExpEventHandler = new PBasicInputEventHandler() {

			public void mouseEntered(PInputEvent e) {
				btnExp.setPaint(Color.RED);
				canvas.repaint();
			}

			public void mouseExited(PInputEvent e) {
				btnExp.setPaint(Color.white);
				canvas.repaint();
			}

			public void mouseReleased(PInputEvent e) {
				expand();
			}
		};

		PBasicInputEventHandler btnCollapsEventHandler = new PBasicInputEventHandler() {

			public void mouseEntered(PInputEvent e) {
				btnCollaps.setPaint(Color.red);
				canvas.repaint();
			}

			public void mouseExited(PInputEvent e) {
				btnCollaps.setPaint(Color.white);
				canvas.repaint();
			}

			public void mouseReleased(PInputEvent e) {
				collaps();
			}
		};

		// The header buttons are 12x12 squares at 45, 30 and 15 units from the right edge
		// (collapse, expand, close), 3 units below the top.
		btnExp = PPath.createRectangle(
				(float) (posX + boxWidth - 30), posY + 3, 12,
				12);

		btnExp.setPaint(Color.WHITE);

		// al5 and al6 draw a downward chevron on the expand button; al7 and al8 draw an upward one
		// on collapse, and al9 and al10 draw an X on close.
		PPath al5 = PPath.createLine(
				(float) (btnExp.getX() + 3.5), (float) (btnExp.getY() + 4),
				(float) (btnExp.getX() + 6.5), (float) (btnExp.getY() + 10));
		PPath al6 = PPath.createLine(
				(float) (btnExp.getX() + 10),
				(float) (btnExp.getY() + 4), (float) (btnExp.getX() + 6.5),
				(float) (btnExp.getY() + 10));

		btnExp.addChild(al5);
		btnExp.addChild(al6);

		btnExp.addInputEventListener(btnExpEventHandler);
		completeInfoBox.addChild(btnExp);

		btnCollaps = PPath.createRectangle(
				(float) (posX + boxWidth - 45), posY + 3,12,
				12);

		btnCollaps.setPaint(Color.WHITE);

		PPath al7 = PPath.createLine((float) (btnCollaps.getX() + 3.5),
				(float) (btnCollaps.getY() + 10),
				(float) (btnCollaps.getX() + 6.5), (float) (btnCollaps.getY() + 4));
		PPath al8 = PPath.createLine((float) (btnCollaps.getX() + 10),
				(float) (btnCollaps.getY() + 10),
				(float) (btnCollaps.getX() + 6.5), (float) (btnCollaps.getY() + 4));

		btnCollaps.addChild(al7);
		btnCollaps.addChild(al8);

		btnCollaps.addInputEventListener(btnCollapsEventHandler);
		completeInfoBox.addChild(btnCollaps);

		btnClose = PPath.createRectangle(
				(float) (posX + boxWidth - 15), posY + 3,12,
				12);

		btnClose.setPaint(Color.WHITE);

		PPath al9 = PPath.createLine((float) (btnClose.getX() + 4),
				(float) (btnClose.getY() + 4), (float) (btnClose.getX()
						+ btnClose.getWidth() - 4),
				(float) (btnClose.getY() + btnClose.getHeight() - 4));
		PPath al10 = PPath.createLine((float) (btnClose.getX() + 4),
				(float) (btnClose.getY() + btnClose.getHeight() - 4),
				(float) (btnClose.getX() + btnClose.getWidth() - 4),
				(float) (btnClose.getY() + 4));

		btnClose.addChild(al9);
		btnClose.addChild(al10);

		btnClose.addInputEventListener(btnCloseEventHandler);
		completeInfoBox.addChild(btnClose);

	}

	/**
	 * sizes would have to be updated after moving or resizing the textbox
	 */
	public void updateSizes() {

		// Rebuilds the header, body, lens and label from the parent's current bounds. The label
		// here gets fixed insets of 10 and 15 units, not the header-based inset used in
		// initialize.
		header.setBounds(completeInfoBox.getX(), completeInfoBox.getY(),
				completeInfoBox.getWidth(), header.getHeight());

		main.setBounds(completeInfoBox.getX(), completeInfoBox.getY()
				+ header.getHeight(), completeInfoBox.getWidth(), completeInfoBox
				.getHeight()
				- header.getHeight());
		lens.setBounds(completeInfoBox.getX(), completeInfoBox.getY(),
				completeInfoBox.getWidth(), completeInfoBox.getHeight());
		label.setBounds(lens.getX() + 10, lens.getY() + 15, lens.getWidth()
				- 20, lens.getHeight() - 20);

	}

	/**
	 * scroll of the lens content upwards
	 * 
	 * @param delta
	 */
	public void scrollUp(double delta) {

		// Scrolling up is allowed only while the label's top is at or above the body's top edge,
		// posY + headerHeight. Because the check comes before the move, the last step can carry
		// the label up to delta past that edge.
		if (label.getY() <= posY + headerHeight) {
			label.setBounds(label.getX(), label.getY() + delta,
					label.getWidth(), label.getHeight());
		}

	}

	/**
	 * scroll of the lens content down wards
	 * 
	 * @param delta
	 */
	public void scrollDown(double delta) {

		// Scrolling down is allowed only while the label's bottom is at or below the box's bottom
		// edge, posY + boxHeight. The label then moves up by delta, showing later text.
		if ((label.getY() + label.getHeight()) >= (posY + boxHeight)) {
			label.setBounds(label.getX(), label.getY() - delta,
					label.getWidth(), label.getHeight());
		}

	}

	/**
	 * hides the information box. remembers whether it has to be expanded when
	 * it is shown again
	 */
	public void hide() {

		// Records whether the box was expanded, before collaps forces the collapsed state.
		if (isInCollapsedState != true)
			hasToBeExpandedWhenShownAgain = true;
		else
			hasToBeExpandedWhenShownAgain = false;

		collaps();
		completeInfoBox.setVisible(false);
		canvas.repaint();
		// Tells the canvas the box is now closed; show sends false for the reverse.
		canvas.sendClosingMessageToGui(true);
	}
	
	/**
	 * shows the information box again and expands it if required
	 */
	public void show() {
		completeInfoBox.setVisible(true);
		canvas.repaint();
		canvas.sendClosingMessageToGui(false);
		// Expansion comes after the visibility change, so a box that was collapsed when hidden
		// reappears still collapsed.
		if(hasToBeExpandedWhenShownAgain)
			expand();
	}

	/**
	 * collapses the information box
	 */
	public void collaps() {

		// Saving happens only on an expanded-to-collapsed change, so a second collaps call cannot
		// overwrite the saved bounds with zero bounds.
		if (isInCollapsedState != true) {

			curLensBounds = lens.getBounds();
			curMainBorderBounds = mainBorder.getBounds();
			curScrollDownButtonBounds = scrollDownButton.getBounds();
			curScrollingBackgroundBounds = scrollingBackground.getBounds();
			curScrollUpButtonBounds = scrollUpButton.getBounds();
			curLabelBounds = label.getBounds();
			curScrollBarBounds = scrollBar.getBounds();
			curMainBounds = main.getBounds();
			curAl1Bounds = al1.getBounds();
			curAl2Bounds = al2.getBounds();
			curAl3Bounds = al3.getBounds();
			curAl4Bounds = al4.getBounds();

			PBounds nullBounds = new PBounds(0, 0, 0, 0);

			label.setBounds(nullBounds);
			label.setVisible(false);

			mainBorder.setBounds(nullBounds);
			mainBorder.setVisible(false);

			scrollBar.setVisible(false);
			scrollBar.setBounds(nullBounds);

			lens.setVisible(false);
			lens.setBounds(nullBounds);

			scrollDownButton.setVisible(false);
			scrollDownButton.setBounds(nullBounds);

			scrollUpButton.setVisible(false);
			scrollUpButton.setBounds(nullBounds);

			scrollingBackground.setVisible(false);
			scrollingBackground.setBounds(nullBounds);

			// The body is shrunk but not hidden, and the parent height is cut to the header
			// height, so only the header, title and buttons stay visible.
			main.setBounds(nullBounds);
			completeInfoBox.setHeight(headerHeight);

			al1.setBounds(nullBounds);
			al1.setVisible(false);

			al2.setBounds(nullBounds);
			al2.setVisible(false);

			al3.setBounds(nullBounds);
			al3.setVisible(false);

			al4.setBounds(nullBounds);
			al4.setVisible(false);

			canvas.repaint();

		}

		// Set even when already collapsed, so repeated calls leave the state unchanged.
		isInCollapsedState = true;
	}

	/**
	 * expands the information box
	 */
	public void expand() {

		// Runs only after a collaps has filled the saved bounds. When expanded, the call just
		// leaves the flag false.
		if (isInCollapsedState) {

			label.setVisible(true);
			label.setBounds(curLabelBounds);

			mainBorder.setVisible(true);
			mainBorder.setBounds(curMainBorderBounds);

			scrollBar.setVisible(true);
			scrollBar.setBounds(curScrollBarBounds);

			lens.setVisible(true);
			lens.setBounds(curLensBounds);

			scrollDownButton.setVisible(true);
			scrollDownButton.setBounds(curScrollDownButtonBounds);

			scrollUpButton.setVisible(true);
			scrollUpButton.setBounds(curScrollUpButtonBounds);

			scrollingBackground.setVisible(true);
			scrollingBackground.setBounds(curScrollingBackgroundBounds);

			// The parent height returns to the constructor's boxHeight, not to a saved value.
			completeInfoBox.setHeight(boxHeight);

			main.setBounds(curMainBounds);

			al1.setBounds(curAl1Bounds);
			al1.setVisible(true);

			al2.setBounds(curAl2Bounds);
			al2.setVisible(true);

			al3.setBounds(curAl3Bounds);
			al3.setVisible(true);

			al4.setBounds(curAl4Bounds);
			al4.setVisible(true);

			canvas.repaint();

		}

		isInCollapsedState = false;
	}

	/**
	 * set the main text of the information text box
	 * 
	 * @param newText
	 */
	public void setText(String newText) {
		
	   label.setText(newText);
	   
	   // Uses the same sizing as initialize, with 36 equal to the two 18-unit buttons. The bar
	   // goes back to the top of its track, while the label's scroll position is left as it was.
	   double heightRelation = boxHeight / label.getHeight();
	   double newHeight = boxHeight- headerHeight - 36;
	   if (heightRelation < 1)
		 newHeight = newHeight * heightRelation;
	   
	   scrollBar.setBounds(scrollBar.getX(), posY + headerHeight + 18,
			   scrollBar.getWidth(), (float) newHeight);
	   
	   canvas.repaint();
	}

	/**
	 * sets the title of the information text box
	 * 
	 * @param newTitle
	 */
	public void setTitle(String newTitle) {

		boxTitle.setText(newTitle);

	}

	/**
	 * 
	 * @return the collapsed state of the infotextbox
	 */
	public boolean getCollapsedState() {

		// Reflects the last collaps, expand or hide call; a newly built box reports false.
		return this.isInCollapsedState;

	}

}
