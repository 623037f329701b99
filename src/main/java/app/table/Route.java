package app.table;

import app.geom.Geometry;
import app.geom.Point;
import app.reflect.Edge;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

/**
 * The drawing of an edge: its colour and the bends between its ends.
 */
public class Route implements EdgePath {
  private Edge edge;
  final List<RoutePoint> points = new ArrayList<RoutePoint>();
  private final List<Label> labels = new ArrayList<Label>();
  private Color color = Color.black;
  private Point sourcePoint = new Point(0, 0);
  private Point targetPoint = new Point(0, 0);
  private ItemPort sourcePort = new ItemPort(this, true);
  private ItemPort targetPort = new ItemPort(this, false);

  public Route(Edge edge) {
    this.edge = edge;
  }

  public Edge getEdge() {
    return edge;
  }

  /**
   * Binds this drawing to the edge that Graph.createEdge made for it.
   */
  void setEdge(Edge edge) {
    this.edge = edge;
  }

  public Color getColor() {
    return color;
  }

  public void setColor(Color color) {
    this.color = color;
  }

  public RoutePoint addPoint(double x, double y) {
    RoutePoint p = new RoutePoint(x, y);
    p.route = this;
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

  public void addLabel(Label label) {
    label.owner = this;
    labels.add(label);
  }

  public int labelCount() {
    return labels.size();
  }

  public Label getLabel(int i) {
    return labels.get(i);
  }

  /**
   * Where the edge leaves its source, relative to the source's center.
   */
  public Point getSourcePoint() {
    return sourcePoint;
  }

  public void setSourcePoint(Point p) {
    sourcePoint = p;
  }

  /**
   * Where the edge meets its target, relative to the target's center.
   */
  public Point getTargetPoint() {
    return targetPoint;
  }

  public void setTargetPoint(Point p) {
    targetPoint = p;
  }

  /**
   * The line from the source port through the bends to the target port, in world coordinates.
   */
  public Path2D getPath() {
    NodeBox s = edge.getGraph().getNodeBox(edge.source());
    NodeBox t = edge.getGraph().getNodeBox(edge.target());
    Path2D path = new Path2D.Double();
    path.moveTo(s.getCenterX() + sourcePoint.x, s.getCenterY() + sourcePoint.y);
    for (RoutePoint p : points) {
      path.lineTo(p.getX(), p.getY());
    }
    path.lineTo(t.getCenterX() + targetPoint.x, t.getCenterY() + targetPoint.y);
    return path;
  }

  /**
   * Whether the point lies within 2 of the path.
   */
  public boolean hitsPoint(double x, double y) {
    double[] c = new double[6];
    double px = 0;
    double py = 0;
    for (PathIterator it = getPath().getPathIterator(null); !it.isDone(); it.next()) {
      if (it.currentSegment(c) == PathIterator.SEG_LINETO && Line2D.ptSegDist(px, py, c[0], c[1], x, y) <= 2) {
        return true;
      }
      px = c[0];
      py = c[1];
    }
    return false;
  }

  public NodeBox getSourceBox() {
    return edge.getGraph().getNodeBox(edge.getSource());
  }

  public NodeBox getTargetBox() {
    return edge.getGraph().getNodeBox(edge.getTarget());
  }

  public ItemPort getSourcePort() {
    return sourcePort;
  }

  public void setSourcePort(ItemPort port) {
    sourcePort = port;
  }

  public ItemPort getTargetPort() {
    return targetPort;
  }

  public void setTargetPort(ItemPort port) {
    targetPort = port;
  }

  public int getPointCount() {
    return pointCount();
  }

  public ItemKey getSourceKey() {
    return points.get(0);
  }

  public ItemKey getTargetKey() {
    return points.get(points.size() - 1);
  }

  private final List<RouteHandle> handles = new ArrayList<RouteHandle>();
  PortLinks sourceLink;
  PortLinks targetLink;

  /** The number of bends. */
  public int size() {
    return pointCount();
  }

  /** The fewest bends this drawing keeps when bends are trimmed. */
  public int minimumSize() {
    return 0;
  }

  /** The bend at the index, for removal with {@link #removePoint}. */
  public RoutePoint detachHandle(int i) {
    return getPoint(i);
  }

  /** Adds a handle at the given fraction of the route's length. */
  public RouteHandle addHandle(double offset) {
    RouteHandle h = new RouteHandle(this, offset);
    handles.add(h);
    return h;
  }

  public int getHandleCount() {
    return handles.size();
  }

  public RouteHandle getHandle(int i) {
    return handles.get(i);
  }

  public void removeHandle(int i) {
    handles.remove(i);
  }

  /** Every route may be selected. */
  public boolean isSelectable() {
    return true;
  }

  /**
   * A copy of this drawing that no edge holds yet: colour, bends, end points, port links and
   * handles.
   */
  public Route getOther() {
    Route r = newCopy();
    r.setColor(color);
    for (RoutePoint p : points) {
      r.addPoint(p.getX(), p.getY());
    }
    r.setSourcePoint(sourcePoint);
    r.setTargetPoint(targetPoint);
    r.sourceLink = sourceLink;
    r.targetLink = targetLink;
    for (RouteHandle h : handles) {
      r.addHandle(h.getOffset());
    }
    return r;
  }

  /** A new drawing of this kind for {@link #getOther()}. */
  protected Route newCopy() {
    return new Route(null);
  }

  /** The path is computed anew on each use, so there is nothing to mark. */
  public void setDirty(boolean dirty) {
  }

  public void draw(Graphics2D g) {
    g.setColor(color);
    g.draw(getPath());
  }

  /** Adds the bounds of the path to the given bounds; bounds of negative width count as empty. */
  public void expandBounds(Rectangle2D.Double bounds) {
    Geometry.expand(bounds, getPath().getBounds2D());
  }
}
