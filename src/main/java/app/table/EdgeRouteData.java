package app.table;

import app.geom.Point;
import app.layout.PortConstraint;
import app.reflect.Edge;

import java.util.AbstractCollection;
import java.util.Collections;
import java.util.Iterator;

/**
 * The port constraints of one end of the current edge, taken from its drawing: the side of the end
 * box where the edge meets it, and with existing routes also the place there, kept strongly. One
 * instance answers for every edge of an {@link EdgeMapView}.
 */
class EdgeRouteData extends AbstractCollection<PortConstraint> {
  private final Graph graph;
  private final boolean includeExistingRoutes;
  private final boolean incoming;
  Edge currentEdge;

  EdgeRouteData(Graph graph, boolean includeExistingRoutes, boolean incoming) {
    this.graph = graph;
    this.includeExistingRoutes = includeExistingRoutes;
    this.incoming = incoming;
  }

  public Iterator<PortConstraint> iterator() {
    Route route = graph.getRoute(currentEdge);
    NodeBox box = incoming ? route.getTargetBox() : route.getSourceBox();
    Point p = incoming ? route.getTargetPoint() : route.getSourcePoint();
    int side = side(p.x / box.getWidth(), p.y / box.getHeight());
    return Collections.singleton(includeExistingRoutes
        ? PortConstraint.createAt(p.x, p.y, side, true) : PortConstraint.forSide(side)).iterator();
  }

  public int size() {
    return 1;
  }

  /** The side (1 north, 2 south, 4 east, 8 west, 0 center) that a relative offset points to. */
  private static int side(double rx, double ry) {
    if (rx == 0 && ry == 0) {
      return 0;
    }
    if (Math.abs(rx) > Math.abs(ry)) {
      return rx > 0 ? 4 : 8;
    }
    return ry > 0 ? 2 : 1;
  }
}
