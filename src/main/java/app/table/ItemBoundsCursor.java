package app.table;

import java.awt.geom.Rectangle2D;

/**
 * The bounds of a node box as a rectangle.
 */
class ItemBoundsCursor extends Rectangle2D.Double {
  ItemBoundsCursor(NodeBox box) {
    super(box.getX(), box.getY(), box.getWidth(), box.getHeight());
  }
}
