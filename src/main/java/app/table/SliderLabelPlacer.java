/*
 * Computes snap candidates for moving a label around its owner and picks a position through the
 * inherited findBest. applyLabelInfo or applyPlacement must run first: each resets state, sets
 * origin and radius on the base class and marks the placer ready, but only applyLabelInfo stores
 * the label data that computeLayout needs for obstacle lines. computeLayout gathers alignment
 * lines from the label model, from labels of other owners and from the owner's anchor, turns those
 * within snap tolerance into scored SnapResult candidates, and applyPath hands them to findBest.
 * clear and reset return the placer to the unready state, in which applyPath returns the given
 * point unchanged.
 */
package app.table;

import app.geom.Bounds;
import app.geom.BoxShape;
import app.geom.Point;
import app.layout.AnchoredParameter;
import app.layout.ModelParameter;
import app.reflect.CellList;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;
import java.util.List;

public class SliderLabelPlacer extends RouterBase {
	
	
	/**
	 * Set only by applyLabelInfo. After applyPlacement it stays null and so does placementKind,
	 * which keeps computeLayout from reaching code that reads labelInfo.
	 */
	private LabelInfo labelInfo;
	private NodeBox labelModel;
	/**
	 * Radii passed to the base class: margin for applyLabelInfo (default 5), spacing for
	 * applyPlacement (default 30).
	 */
	private double margin;
	private double spacing;
	/**
	 * True from an apply call until the next reset; while false, applyPath skips findBest.
	 */
	private boolean placed;
	private ModelParameter placementKind;
	private BoxShape ownerBox;
	

	public SliderLabelPlacer() {
		this(null);
	}

	/**
	 * The no-argument constructor passes null here; collectCandidates and isInView call
	 * getCanvas(), so a canvas must be available before computeLayout runs.
	 */
	public SliderLabelPlacer(Canvas canvas) {
		super(canvas);
		setSpacing(30.0d);
		setMargin(5.0d);
		placed = false;
	}

	/**
	 * Clears the base class first, then this placer's own fields.
	 */
	public void clear() {
		super.clear();
		reset();
	}

	protected void reset() {
		labelInfo = null;
		labelModel = null;
		placementKind = null;
		placed = false;
		ownerBox = null;
	}
	
	
	/**
	 * Radius is the spacing. Only ownerBox is kept, so a later computeLayout finds no placement
	 * kind and passes an empty candidate list.
	 */
	public void applyPlacement(Point centerPoint, PlacementInfo labelInfo) {
		reset();

		setOrigin(centerPoint);
		
		setRadius(getSpacing());
		initialize();

		this.ownerBox = labelInfo.getNodeLayout();
		placed = true;
	}

	/**
	 * reset runs first so nothing from a previous label survives; origin and radius are set before
	 * initialize.
	 */
	public void applyLabelInfo(Point centerPoint, LabelInfo labelInfo) {
		reset();

		setOrigin(centerPoint);
		
		setRadius(getMargin());
		initialize();
		
		this.labelInfo = labelInfo;
		this.labelModel = labelInfo.getModel();
		this.ownerBox = labelInfo.getOwnerLayout();
		this.placementKind = labelInfo.getParameter();
		placed = true;
	}

	/**
	 * DistanceParameter is tested before AnchoredParameter, so a parameter matching both uses its
	 * own distance as margin. An anchored parameter uses the label offset, and any other kind,
	 * including null, adds no candidates.
	 */
	public Point computeLayout(Point centerPoint) {
		CellList candidates = new CellList();

		ModelParameter placement = this.placementKind;
		if (placement instanceof DistanceParameter) {
			addMarginObstacles(((DistanceParameter) placement).getDistance(), centerPoint, candidates);
		} else if (placement instanceof AnchoredParameter) {
			addMarginObstacles(labelInfo.getOffset(), centerPoint, candidates);
		}
		
		return applyPath(candidates, centerPoint);
	}
	
	public Point applyPath(List candidates, Point centerPoint) {
		// refresh runs even when nothing was applied; without a prior apply call the point comes
		// back unchanged.
		refresh();
		if (!placed) {
			return centerPoint;
		}

		return findBest(candidates, centerPoint);
	}
		
	/**
	 * The margin parameter hides the field of the same name.
	 */
	private void addMarginObstacles(double margin, Point centerPoint, List allObstacles) {
		BoxShape enclosedNodeLayout = ownerBox;
		BoxShape nodeLayout = new BoxShape(enclosedNodeLayout.getGeometry());
		// Grows the owner box by the margin on every side: a 40×20 box with margin 5 becomes
		// 50×30, giving half extents (25, 15) for matching against the model's lines.
		nodeLayout.setSize(nodeLayout.getWidth() + 2.0d * margin, nodeLayout.getHeight() + 2.0d * margin);
		
		nodeLayout.setCenter(centerPoint);

		List nodeObstacles = buildNodeObstacles();
		if ((nodeObstacles != null) && (!nodeObstacles.isEmpty())) {
			Point rel = new Point(0.5d * nodeLayout.getWidth(), 0.5d * nodeLayout.getHeight());
			collectCandidates(centerPoint, rel, nodeObstacles, allObstacles);
		}

		List otherObstacles = buildOtherObstacles();
		if ((otherObstacles != null) && (!otherObstacles.isEmpty())) {
			// Lines from other labels are matched using the owner's unexpanded half size.
			Point rel = new Point(0.5d * enclosedNodeLayout.getWidth(), 0.5d * enclosedNodeLayout.getHeight());
			collectCandidates(centerPoint, rel, otherObstacles, allObstacles);
		}

		// lines from the owner's anchor towards the label center
		CellList owningNodeObstacles = new CellList();
		Bounds labelBounds = labelInfo.getLabelBounds();

		// Center of this label's bounds, used as one end of the anchor lines' ranges.
		double labelAnchorInOwnLayoutX = labelBounds.getX() + labelBounds.getWidth() * 0.5d;
		double labelAnchorInOwnLayoutY = labelBounds.getY() + labelBounds.getHeight() * 0.5d;

		enclosedNodeLayout = ownerBox;
		Point anchor = enclosedNodeLayout.getAnchor();
		// A vertical line (kind 1) through the anchor spans the y range between the anchor and the
		// label center, and a horizontal line (kind 0) spans the x range. collectCandidates reads
		// both as SnapLine.
		owningNodeObstacles.add(new AnchorLine((byte) 1, anchor, Math.min(anchor.getY(), labelAnchorInOwnLayoutY), Math.max(anchor.getY(), labelAnchorInOwnLayoutY)));
		owningNodeObstacles.add(new AnchorLine((byte) 0, anchor, Math.min(anchor.getX(), labelAnchorInOwnLayoutX), Math.max(anchor.getX(), labelAnchorInOwnLayoutX)));
		Point rel = new Point(0.5d * enclosedNodeLayout.getWidth(), 0.5d * enclosedNodeLayout.getHeight());
		collectCandidates(centerPoint, rel, owningNodeObstacles, allObstacles);
	}

	private void collectCandidates(Point centerPoint, Point rel, List obstacles, List candidates) {
		// Tolerance in world units is the snap distance divided by zoom: 10 at zoom 2 allows 5
		// units.
		double margin = this.getSnapDistance() / this.getCanvas().getZoom();
		for (Iterator iter = obstacles.iterator(); iter.hasNext();) {
			SnapLine obstacle = (SnapLine) iter.next();
			// Vertical lines (orientation 1) are matched on x, all others on y. Type 16 aligns the
			// center, 4 the center plus half extent and 8 the center minus it; for horizontal
			// lines, 1 and 2 play the roles of 4 and 8. Any other type is ignored.
			if (obstacle.getOrientation() == 1) {
				double otherCoord = obstacle.getPoint().getX();
				double thisCoord = centerPoint.getX();
				if (obstacle.getType() == 16) {
					double dist = otherCoord - thisCoord;
					// The comparison is strict, and the score is tolerance minus distance, so
					// closer lines score higher. The stored coordinate is the center that puts the
					// matched point on the line.
					if (Math.abs(dist) < margin) {
						candidates.add(
								SnapResult.create(
									margin - Math.abs(dist), 
									obstacle, 
									true, 
									thisCoord + dist));
					}
				} else if (obstacle.getType() == 4) {
					// Center x 100, half width 25 and a type 4 line at 127 with tolerance 5 give
					// dist 2, score 3 and a snapped center of 102.
					double dist = otherCoord - (thisCoord + rel.getX());
					if (Math.abs(dist) < margin) {
						candidates.add(
								SnapResult.create(
									margin - Math.abs(dist), 
									obstacle, 
									true, 
									thisCoord + dist));
					}
				} else if (obstacle.getType() == 8) {
					double dist = otherCoord - (thisCoord - rel.getX());
					if (Math.abs(dist) < margin) {
						candidates.add(
								SnapResult.create(
									margin - Math.abs(dist), 
									obstacle, 
									true, 
									thisCoord + dist));
					}
				}
			} else {
				double otherCoord = obstacle.getPoint().getY();
				double thisCoord = centerPoint.getY();
				if (obstacle.getType() == 16) {
					double dist = otherCoord - thisCoord;
					if (Math.abs(dist) < margin) {
						candidates.add(
								SnapResult.create(
									margin - Math.abs(dist), 
									obstacle, 
									false, 
									thisCoord + dist));
					}
				} else if (obstacle.getType() == 1) {
					double dist = otherCoord - (thisCoord + rel.getY());
					if (Math.abs(dist) < margin) {
						candidates.add(
								SnapResult.create(
									margin - Math.abs(dist), 
									obstacle, 
									false, 
									thisCoord + dist));
					}
				} else if (obstacle.getType() == 2) {
					double dist = otherCoord - (thisCoord - rel.getY());
					if (Math.abs(dist) < margin) {
						candidates.add(
								SnapResult.create(
									margin - Math.abs(dist), 
									obstacle, 
									false, 
									thisCoord + dist));
					}
				}
			}
		}
	}

	/**
	 * Returns an empty list when the label model's box is outside the visible area.
	 */
	private List buildNodeObstacles() {
		List obstacles = new CellList();
		NodeBox model = labelModel;

		if (isInView(model)) {
			double mLayoutX = model.getLayoutX();
			double mLayoutY = model.getLayoutY();
			double mWidth = model.getLayoutWidth();
			double mHeight = model.getLayoutHeight();

			double mLayoutXmlc = mLayoutX + 0.5d * mWidth;
			double mLayoutYmlc = mLayoutY + 0.5d * mHeight;

			// vertical lines through the model's left side, center and right side
			BoxShape owningNodeLayout = labelInfo.getOwnerLayout();
			Point anchor = owningNodeLayout.getAnchor();
			// minX and maxX hold y values: the vertical lines span from the model center's y to
			// the owner anchor's y.
			double minX = Math.min(mLayoutYmlc, anchor.getY());
			double maxX = Math.max(mLayoutYmlc, anchor.getY());
			// The model's center line takes only center alignment; each side line gets types 4, 16
			// and 8, so the label's right edge, center or left edge can snap to that side.
			obstacles.add(verticalObstacle((byte) 16, mLayoutXmlc, mLayoutYmlc, minX, maxX));
			obstacles.add(verticalObstacle((byte) 4, mLayoutX, mLayoutYmlc, minX, maxX));
			obstacles.add(verticalObstacle((byte) 16, mLayoutX, mLayoutYmlc, minX, maxX));
			obstacles.add(verticalObstacle((byte) 8, mLayoutX, mLayoutYmlc, minX, maxX));
			obstacles.add(verticalObstacle((byte) 4, mLayoutX + mWidth, mLayoutYmlc, minX, maxX));
			obstacles.add(verticalObstacle((byte) 16, mLayoutX + mWidth, mLayoutYmlc, minX, maxX));
			obstacles.add(verticalObstacle((byte) 8, mLayoutX + mWidth, mLayoutYmlc, minX, maxX));

			// horizontal lines through the model's top side, center and bottom side
			double minY = Math.min(mLayoutXmlc, anchor.getX());
			// minY and maxY hold x values, spanning from the model center's x to the anchor's x.
			double maxY = Math.max(mLayoutXmlc, anchor.getX());
			obstacles.add(horizontalObstacle((byte) 16, mLayoutXmlc, mLayoutYmlc, minY, maxY));
			obstacles.add(horizontalObstacle((byte) 1, mLayoutXmlc, mLayoutY, minY, maxY));
			obstacles.add(horizontalObstacle((byte) 16, mLayoutXmlc, mLayoutY, minY, maxY));
			obstacles.add(horizontalObstacle((byte) 2, mLayoutXmlc, mLayoutY, minY, maxY));
			obstacles.add(horizontalObstacle((byte) 1, mLayoutXmlc, mLayoutY + mHeight, minY, maxY));
			obstacles.add(horizontalObstacle((byte) 16, mLayoutXmlc, mLayoutY + mHeight, minY, maxY));
			obstacles.add(horizontalObstacle((byte) 2, mLayoutXmlc, mLayoutY + mHeight, minY, maxY));
		}
		
		return obstacles;
	}

	/**
	 * Labels whose owner layout equals this label's owner are skipped. Visibility is tested on the
	 * other owner's layout, not on the label bounds.
	 */
	private List buildOtherObstacles() {
		List obstacles = new CellList();
		NodeBox model = labelModel;
		BoxShape owningNodeLayout = labelInfo.getOwnerLayout();

		Bounds labelBounds = labelInfo.getLabelBounds();
		double labelAnchorInOwnLayoutX = labelBounds.getX() + labelBounds.getWidth() * 0.5d;
		double labelAnchorInOwnLayoutY = labelBounds.getY() + labelBounds.getHeight() * 0.5d;

		// model is labelModel, so this loop depends on applyLabelInfo having set it.
		for (int i = 0; i < model.labelCount(); i++) {
			// ignore owning nodeLayout
			LabelInfo nli = model.getLabelInfo(i);
			BoxShape sibling = nli.getOwnerLayout();
			
			if(!owningNodeLayout.equals(sibling) && isInView(sibling)) {
				Bounds mLayout = nli.getLabelBounds();

				double mLayoutX = mLayout.getX();
				double mLayoutY = mLayout.getY();
				double mWidth = mLayout.getWidth();
				double mHeight = mLayout.getHeight();

				double mLayoutXmlc = mLayoutX + 0.5d * mWidth;
				double mLayoutYmlc = mLayoutY + 0.5d * mHeight;

				// Lines span from the other label's center to this label's center on the crossing
				// axis.
				double minX = Math.min(mLayoutYmlc, labelAnchorInOwnLayoutY);
				double maxX = Math.max(mLayoutYmlc, labelAnchorInOwnLayoutY);

				// Each edge gets a single type: the left edge 8 for the label's left edge, the
				// center 16, and the right edge 4 for the label's right edge.
				obstacles.add(verticalObstacle((byte) 8, mLayoutX, mLayoutYmlc, minX, maxX));
				obstacles.add(verticalObstacle((byte) 16, mLayoutXmlc, mLayoutYmlc, minX, maxX));
				obstacles.add(verticalObstacle((byte) 4, mLayoutX + mWidth, mLayoutYmlc, minX, maxX));

				double minY = Math.min(mLayoutXmlc, labelAnchorInOwnLayoutX);
				double maxY = Math.max(mLayoutXmlc, labelAnchorInOwnLayoutX);
				obstacles.add(horizontalObstacle((byte) 2, mLayoutXmlc, mLayoutY, minY, maxY));
				obstacles.add(horizontalObstacle((byte) 16, mLayoutXmlc, mLayoutYmlc, minY, maxY));
				obstacles.add(horizontalObstacle((byte) 1, mLayoutXmlc, mLayoutY + mHeight, minY, maxY));
			}
		}
		

		return obstacles;
	}

	
	/**
	 * Kind 0 makes a horizontal line and kind 1 a vertical one, matching the orientation test in
	 * collectCandidates.
	 */
	private static SnapLine horizontalObstacle(byte type, double location, double referenceLocation, double minRange, double maxRange) {
		return obstacle((byte) 0, type, location, referenceLocation, minRange, maxRange);
	}

	private static SnapLine verticalObstacle(byte type, double location, double referenceLocation, double minRange, double maxRange) {
		return obstacle((byte) 1, type, location, referenceLocation, minRange, maxRange);
	}
	
	
	/**
	 * The point holds the line's position on its own axis plus the reference coordinate on the
	 * other; minRange and maxRange bound its extent.
	 */
	private static SnapLine obstacle(byte kind, byte type, double location, double referenceLocation, double minRange, double maxRange) {
		return new SnapLine(kind, type, new Point(location, referenceLocation),
				minRange, maxRange, null, 1.0);
	}

	/**
	 * Converts the canvas's visible world rectangle to Bounds and tests for overlap with zero
	 * tolerance.
	 */
	private boolean isInView(BoxShape layout) {
		Rectangle2D alpha = getCanvas().getVisibleWorldRect();
		Bounds layout0 = new Bounds(
				alpha.getX(), 
				alpha.getY(), 
				alpha.getWidth(), 
				alpha.getHeight());
		
		return BoxShape.intersects(layout, layout0, 0.0);
	}
	
	public double getMargin() {
		return margin;
	}

	public void setMargin(double margin) {
		this.margin = margin;
	}

	public double getSpacing() {
		return spacing;
	}

	public void setSpacing(double spacing) {
		this.spacing = spacing;
	}
	
}
