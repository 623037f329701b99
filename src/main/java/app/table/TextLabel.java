package app.table;

import java.awt.geom.Rectangle2D;

/**
 * A label with a measured size, placed by the point at the middle of its top edge.
 */
public class TextLabel extends Label {
  private double anchorX;
  private double anchorY;
  private double width;
  private double height;

  public TextLabel(String text) {
    super(text);
  }

  public void setSize(double width, double height) {
    this.width = width;
    this.height = height;
  }

  /**
   * Moves the label so that the middle of its top edge is at (x, y).
   */
  public void setAnchor(double x, double y) {
    anchorX = x;
    anchorY = y;
  }

  public Rectangle2D getBounds() {
    return new Rectangle2D.Double(anchorX - width / 2, anchorY, width, height);
  }
}
