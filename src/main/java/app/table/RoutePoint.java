package app.table;

import app.geom.Point;

/**
 * A bend of a {@link Route}.
 */
public class RoutePoint {
  private double x;
  private double y;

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
}
