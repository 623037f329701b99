package app.table;

import java.awt.geom.Rectangle2D;

/**
 * The bounds of a node box as a rectangle.
 */
class NodeBoxBounds extends Rectangle2D.Double {
  NodeBoxBounds(NodeBox box) {
    super(box.getX(), box.getY(), box.getWidth(), box.getHeight());
  }
}
