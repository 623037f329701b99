package app.table;

import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

/**
 * Draws a grid: a vertical and a horizontal line at every multiple of the spacing in an area.
 */
public class GridRenderer {
  private final double spacing;

  public GridRenderer(double spacing) {
    this.spacing = spacing;
  }

  public void paint(Graphics2D g, Rectangle2D area) {
    LineHandler lines = new LineDrawer(this, g);
    for (double x = Math.ceil(area.getMinX() / spacing) * spacing; x <= area.getMaxX(); x += spacing) {
      lines.drawLine(new Line2D.Double(x, area.getMinY(), x, area.getMaxY()));
    }
    for (double y = Math.ceil(area.getMinY() / spacing) * spacing; y <= area.getMaxY(); y += spacing) {
      lines.drawLine(new Line2D.Double(area.getMinX(), y, area.getMaxX(), y));
    }
  }
}
