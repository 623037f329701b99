package app.table;

import app.geom.Point;
import app.reflect.Edge;

/**
 * A bend of an edge path; {@link RoutePoint} is the one kind of it.
 */
public interface ItemKey {
  /**
   * The edge whose path holds the bend.
   */
  Edge getId();

  double getX();

  double getY();

  Point getPosition();
}
