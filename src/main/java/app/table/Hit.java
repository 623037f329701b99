package app.table;

import app.reflect.Edge;

/**
 * What a hit test found that leads to an edge: the edge itself, a handle at the start or the end
 * of an edge, or a bend of a route. Finders that list no handles or bends answer only edges.
 */
public interface Hit {
  /** The edge hit, or null. */
  Edge getEdge();

  default boolean hasEdge() {
    return getEdge() != null;
  }

  /** The handle hit at the start of an edge, or null. */
  default RouteHandle getStartHandle() {
    return null;
  }

  default boolean hasStartHandle() {
    return getStartHandle() != null;
  }

  /** The handle hit at the end of an edge, or null. */
  default RouteHandle getEndHandle() {
    return null;
  }

  default boolean hasEndHandle() {
    return getEndHandle() != null;
  }

  /** The bend hit, or null. */
  default RoutePoint getRouteRef() {
    return null;
  }

  default boolean hasRoute() {
    return getRouteRef() != null;
  }
}
