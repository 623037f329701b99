package app.table;

import app.geom.Point;
import app.reflect.Edge;

/**
 * Where a route meets the box at one of its ends: the box's center shifted by the route's source
 * or target point.
 */
public class ItemPort {
  final Route route;
  final boolean source;

  public ItemPort(Route route, boolean source) {
    this.route = route;
    this.source = source;
  }

  /**
   * The route this port ends.
   */
  public Route getNode() {
    return route;
  }

  public double getX(NodeBox box) {
    return box.getCenterX() + (source ? route.getSourcePoint() : route.getTargetPoint()).x;
  }

  public double getY(NodeBox box) {
    return box.getCenterY() + (source ? route.getSourcePoint() : route.getTargetPoint()).y;
  }

  public double getAnchorX(NodeBox box) {
    return getX(box);
  }

  public double getAnchorY(NodeBox box) {
    return getY(box);
  }

  /**
   * The port in world coordinates, at the box of its end of the edge.
   */
  public Point getPoint() {
    Edge e = route.getEdge();
    NodeBox box = e.getGraph().getNodeBox(source ? e.getSource() : e.getTarget());
    return new Point(getX(box), getY(box));
  }
}
