package app.table;

import app.geom.Point;
import app.reflect.Edge;
import app.reflect.Node2;

import java.awt.geom.Point2D;
import java.util.Iterator;

/**
 * What a hit test found at a world point: of each kind the first element there, or, when a single
 * element to select is asked for, only the first element there.
 */
public class HitResult implements Hit {
  private Node2 node;
  private Edge edge;
  private NodePort port;
  private NodeLabel label;
  private RoutePoint bend;
  private RouteHandle startHandle;
  private RouteHandle endHandle;

  public HitResult() {
  }

  /**
   * Tries the candidates in their order.
   */
  public HitResult(Graph graph, Iterator candidates, double x, double y, boolean selected) {
    while (candidates.hasNext() && !(selected && hasHit())) {
      Object o = candidates.next();
      if (o instanceof Node2 && node == null && graph.getNodeBox((Node2) o).containsPoint(x, y)) {
        node = (Node2) o;
      } else if (o instanceof Edge && edge == null && graph.getRoute((Edge) o).hitsPoint(x, y)) {
        edge = (Edge) o;
      } else if (o instanceof NodePort && port == null && ((NodePort) o).contains(x, y)) {
        port = (NodePort) o;
      } else if (o instanceof NodeLabel && label == null && ((NodeLabel) o).contains(x, y)) {
        label = (NodeLabel) o;
      } else if (o instanceof RoutePoint && bend == null && near(((RoutePoint) o).toPoint(), x, y)) {
        bend = (RoutePoint) o;
      } else if (o instanceof RouteHandle && near(((RouteHandle) o).getAnchor().getPoint(), x, y)) {
        // the handles at a route's start and end sit at offsets 0 and 1
        RouteHandle h = (RouteHandle) o;
        startHandle = startHandle == null && h.getOffset() == 0 ? h : startHandle;
        endHandle = endHandle == null && h.getOffset() == 1 ? h : endHandle;
      }
    }
  }

  /**
   * Whether the point lies within 2 of the bend or handle point p, as near as a route is hit.
   */
  private static boolean near(Point p, double x, double y) {
    return Point2D.distance(p.x, p.y, x, y) <= 2;
  }

  public boolean hasHit() {
    return node != null || edge != null || port != null || label != null || bend != null
        || startHandle != null || endHandle != null;
  }

  public Node2 getHitNode() {
    return node;
  }

  public void setHitNode(Node2 node) {
    this.node = node;
  }

  public boolean hasPortHit() {
    return port != null;
  }

  public NodePort getHitPort() {
    return port;
  }

  public NodeLabel getHitLabel() {
    return label;
  }

  public void setHitLabel(NodeLabel label) {
    this.label = label;
  }

  public Edge getEdge() {
    return edge;
  }

  public RouteHandle getStartHandle() {
    return startHandle;
  }

  public RouteHandle getEndHandle() {
    return endHandle;
  }

  public RoutePoint getRouteRef() {
    return bend;
  }
}
