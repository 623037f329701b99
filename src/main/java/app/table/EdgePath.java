package app.table;

import app.reflect.Edge;

/**
 * The path of an edge: its end ports and the bends between them. {@link Route} is the one kind of
 * it.
 */
public interface EdgePath {
  Edge getEdge();

  ItemPort getSourcePort();

  ItemPort getTargetPort();

  PathCursor getPoints();

  int getPointCount();

  /**
   * The bend next to the source.
   */
  ItemKey getSourceKey();

  /**
   * The bend next to the target.
   */
  ItemKey getTargetKey();
}
