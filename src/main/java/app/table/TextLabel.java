package app.table;

import java.awt.geom.Rectangle2D;

/**
 * A label with a measured size, placed by the point at the middle of its top edge.
 */
public class TextLabel extends Label {
  public TextLabel(String text) {
    super(text);
  }

  /**
   * Resizes the label, keeping the middle of its top edge.
   */
  public void setSize(double width, double height) {
    Rectangle2D b = getBounds();
    setFrame(b.getCenterX() - width / 2, b.getY(), width, height);
  }

  /**
   * Moves the label so that the middle of its top edge is at (x, y).
   */
  public void setAnchor(double x, double y) {
    Rectangle2D b = getBounds();
    setFrame(x - b.getWidth() / 2, y, b.getWidth(), b.getHeight());
  }
}
