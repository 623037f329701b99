/*
 * Draws each line handed to it as a stroke on the Graphics2D given at construction.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.geom.Line2D;

class LineDrawer implements LineHandler {

	private final Graphics2D graphics;
	private final GridRenderer renderer;

	LineDrawer(GridRenderer gridRenderer, Graphics2D graphics) {
		this.renderer = gridRenderer;
		this.graphics = graphics;
	}

	public void drawLine(Line2D line) {
		graphics.draw(line);
	}
}
