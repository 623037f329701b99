/*
 * Draws a list of points through a PreviewRenderer and then, when the renderer shows a highlight,
 * draws that highlight on top; getBounds reports the area this covers.
 */
package app.table;

import app.geom.Point;
import app.reflect.CellList;
import app.reflect.Edge;
import app.util.ListCursor;
import app.reflect.Node2;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

class ElementPainter implements Drawable {

	CellList elements;
	Rectangle2D bounds;
	Edge edge;
	Node2 source;
	private final PreviewRenderer renderer;

	ElementPainter(PreviewRenderer renderer, CellList elements, Rectangle2D bounds, Node2 source, Edge edge) {
		this.renderer = renderer;
		this.elements = elements;
		this.bounds = bounds;
		this.source = source;
		this.edge = edge;
	}

	/**
	 * Points are drawn in list order before the highlight, so the highlight paints over them.
	 */
	public void paint(Graphics2D g) {
		ListCursor points = elements.cursor();
		while (points.ok()) {
			Point point = (Point) points.current();
			renderer.paintPoint(g, point, source, edge);
			points.next();
		}
		if (PreviewRenderer.isHighlightVisible(renderer) && renderer.highlight != null) {
			renderer.paintHighlight(g, renderer.highlight);
		}
	}
	
	/**
	 * Uses the same visibility and non-null test as paint, so the rectangle includes the highlight
	 * exactly when it is drawn; otherwise it is the integer bounds of the stored rectangle.
	 */
	public Rectangle getBounds() {
		if (PreviewRenderer.isHighlightVisible(renderer) && renderer.highlight != null) {
			return bounds.getBounds().createUnion(PreviewRenderer.getHighlightBounds(renderer)).getBounds();
		} else {
			return bounds.getBounds();
		}
	}
}
