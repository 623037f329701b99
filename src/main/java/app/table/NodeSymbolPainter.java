/*
 * Draws small symbols left of the origin from circles, bars and arrow heads; paint swaps in the
 * default stroke, lets subclasses draw through paintCore, then restores the caller's stroke, and
 * the clip and colour helpers restore what they change.
 */
package app.table;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Ellipse2D;

/**
 * Base class for painters that draw a small symbol out of circles, bars and arrows.
 */
abstract class NodeSymbolPainter implements Painter {

	/**
	 * Spans x -20 to -10 and y -5 to 5, so its centre (-15, 0) lies on the output bar's line.
	 */
	private final Ellipse2D circle = new Ellipse2D.Double(-20, -5, 10, 10);

	public Rectangle getBounds() {
		return null;
	}

	public void paint(final Graphics2D g) {
		final Stroke oldStroke = g.getStroke();
		g.setStroke(DrawingConstants.DEFAULT_STROKE);
		paintCore(g);
		g.setStroke(oldStroke);
	}

	void paintCore(final Graphics2D g) {
	}

	void paintOutputBar(final Graphics2D g) {
		g.drawLine(-15, -8, -15, 8);
	}

	void paintArrowHead(final Graphics2D g) {
		g.drawLine(-10, 0, 2, 8);
		g.drawLine(-10, 0, 2, 0);
		g.drawLine(-10, 0, 2, -8);
	}

	void paintMidBar(final Graphics2D g) {
		g.drawLine(-6, -8, -6, 8);
	}

	void paintInputBar(final Graphics2D g) {
		g.drawLine(-10, -8, -10, 8);
	}

	void paintClippedArrow(final Graphics2D g) {
		final Shape oldClip = g.getClip();
		// Keeps only x -12 to 0, so the arrow lines reaching x=2 are cut at the origin.
		g.clipRect(-12, -10, 12, 20);
		paintArrowHead(g);
		g.setClip(oldClip);
	}

	void paintCircle(final Graphics2D g) {
		// white filled circle
		final Color oldColor = g.getColor();
		g.setColor(Color.WHITE);
		g.fill(circle);
		g.setColor(oldColor);
		// outline in the previous color
		g.draw(circle);
	}

}
