package app.table;

import app.geom.Point;
import app.reflect.Edge;

/**
 * A bend of a {@link Route}.
 */
public class RoutePoint implements ItemKey {
  Route route;
  double x;
  double y;

  public RoutePoint(double x, double y) {
    this.x = x;
    this.y = y;
  }

  public double getX() {
    return x;
  }

  public double getY() {
    return y;
  }

  public void moveTo(double x, double y) {
    this.x = x;
    this.y = y;
  }

  public Point toPoint() {
    return new Point(x, y);
  }

  /**
   * The edge of the route that holds this bend.
   */
  public Edge getId() {
    return route.getEdge();
  }

  public Point getPosition() {
    return toPoint();
  }

  /** The route that holds this bend. */
  public Route getRoute() {
    return route;
  }
}
