package app.table;

import app.geom.Anchor;
import app.geom.Geometry;
import app.reflect.Edge;

/**
 * A handle that sits on a route at a fraction of the route's length from its source, such as the
 * anchor of an edge label.
 */
public class RouteHandle {
  final Route route;
  private double offset;

  RouteHandle(Route route, double offset) {
    this.route = route;
    this.offset = offset;
  }

  public Route getRoute() {
    return route;
  }

  public Edge getEdge() {
    return route.getEdge();
  }

  /** The fraction of the route's length, from 0 at the source port to 1 at the target port. */
  public double getOffset() {
    return offset;
  }

  public void setOffset(double offset) {
    this.offset = offset;
  }

  /** Where the handle sits on the route as it is drawn now. */
  public Anchor getAnchor() {
    return new Anchor(Geometry.pointAt(route.getPath(), offset));
  }

  /** The offset that puts the handle on the point of the route nearest to the anchor. */
  public double offsetFrom(Anchor anchor) {
    return Geometry.ratioAt(route.getPath(), anchor.getPoint().x, anchor.getPoint().y);
  }
}
