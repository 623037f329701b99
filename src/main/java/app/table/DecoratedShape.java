/*
 * Draws an outlined white circle, then a vertical bar to its right.
 */
package app.table;

import java.awt.Graphics2D;

class DecoratedShape extends NodeSymbolPainter {

	void paintCore(final Graphics2D g) {
		paintCircle(g);
		paintMidBar(g);
	}

}
