package app.table;

import app.reflect.Edge;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

/**
 * The drawing of an edge: its colour and the bends between its ends.
 */
public class Route {
  private final Edge edge;
  private final List<RoutePoint> points = new ArrayList<RoutePoint>();
  private Color color = Color.black;

  public Route(Edge edge) {
    this.edge = edge;
  }

  public Edge getEdge() {
    return edge;
  }

  public Color getColor() {
    return color;
  }

  public void setColor(Color color) {
    this.color = color;
  }

  public RoutePoint addPoint(double x, double y) {
    RoutePoint p = new RoutePoint(x, y);
    points.add(p);
    return p;
  }

  public PointIterator getPoints() {
    return new PointIterator(points);
  }

  public RoutePoint getPoint(int i) {
    return points.get(i);
  }

  public int pointCount() {
    return points.size();
  }

  public void clearPoints() {
    points.clear();
  }

  /**
   * Removes the bend; returns it, or null when it was not on this route.
   */
  public RoutePoint removePoint(RoutePoint p) {
    return points.remove(p) ? p : null;
  }
}
