package app.layout;

import app.geom.Point;
import app.reflect.DataProvider;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.Node2;
import app.reflect.NodeCursor;
import app.table.Graph;
import app.table.NodeBox;
import app.table.Route;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A graph as layout algorithms see it: node geometry through the node boxes, edge ends and bends
 * through the routes, node label boxes, and the graph's data providers.
 */
public class LayoutGraph extends Graph {
  private final Map<Node2, List<Rectangle2D>> labels = new HashMap<Node2, List<Rectangle2D>>();

  public NodeCursor nodes() {
    return nodeCursor();
  }

  public EdgeCursor edges() {
    return edgeCursor();
  }

  public double getX(Node2 n) {
    return getNodeBox(n).getX();
  }

  public double getY(Node2 n) {
    return getNodeBox(n).getY();
  }

  public double getWidth(Node2 n) {
    return getNodeBox(n).getWidth();
  }

  public double getHeight(Node2 n) {
    return getNodeBox(n).getHeight();
  }

  public Point getCenter(Node2 n) {
    NodeBox box = getNodeBox(n);
    return new Point(box.getCenterX(), box.getCenterY());
  }

  public NodeLayout getNodeLayout(Node2 n) {
    return getNodeBox(n);
  }

  public void setLocation(Node2 n, double x, double y) {
    getNodeBox(n).setLocation(x, y);
  }

  public DataProvider getDataMap(Object key) {
    return getDataProvider(key);
  }

  /**
   * The route of the edge; its end points are relative to the end nodes' centers.
   */
  public Route getEdgeLayout(Edge e) {
    return getRoute(e);
  }

  /**
   * The absolute point where the edge leaves its source.
   */
  public Point getSourcePoint(Edge e) {
    return absolute(e.source(), getRoute(e).getSourcePoint());
  }

  public void setSourcePoint(Edge e, Point p) {
    getRoute(e).setSourcePoint(relative(e.source(), p));
  }

  /**
   * The absolute point where the edge meets its target.
   */
  public Point getTargetPoint(Edge e) {
    return absolute(e.target(), getRoute(e).getTargetPoint());
  }

  public void setTargetPoint(Edge e, Point p) {
    getRoute(e).setTargetPoint(relative(e.target(), p));
  }

  private Point absolute(Node2 n, Point offset) {
    Point c = getCenter(n);
    return new Point(c.x + offset.x, c.y + offset.y);
  }

  private Point relative(Node2 n, Point p) {
    Point c = getCenter(n);
    return new Point(p.x - c.x, p.y - c.y);
  }

  public void changeEdge(Edge e, Node2 source, Node2 target) {
    reconnectEdge(e, source, target);
  }

  /**
   * Adds a label box to the node, given relative to the node's upper left corner.
   */
  public void addLabel(Node2 n, Rectangle2D box) {
    if (!labels.containsKey(n)) {
      labels.put(n, new ArrayList<Rectangle2D>());
    }
    labels.get(n).add(box);
  }

  /**
   * The absolute boxes of the node's labels: those added here and those of its node box that have
   * a size.
   */
  public List<Rectangle2D> getLabelBounds(Node2 n) {
    List<Rectangle2D> result = new ArrayList<Rectangle2D>();
    if (labels.containsKey(n)) {
      for (Rectangle2D r : labels.get(n)) {
        result.add(new Rectangle2D.Double(getX(n) + r.getX(), getY(n) + r.getY(), r.getWidth(), r.getHeight()));
      }
    }
    NodeBox box = getNodeBox(n);
    for (int i = 0; i < box.labelCount(); i++) {
      if (!box.getLabel(i).getBounds().isEmpty()) {
        result.add(box.getLabel(i).getBounds());
      }
    }
    return result;
  }
}
