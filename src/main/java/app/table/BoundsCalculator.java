package app.table;

import java.awt.geom.Rectangle2D;

/**
 * Computes the bounds that a node box covers.
 */
public interface BoundsCalculator {
  void calculateBounds(NodeBox item, Rectangle2D bounds);
}
