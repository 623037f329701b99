package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Something that paints itself and tells the area it paints.
 */
public interface Drawable {
  void paint(Graphics2D g);

  /**
   * The area that paint covers, or null when it is not known.
   */
  Rectangle getBounds();
}
