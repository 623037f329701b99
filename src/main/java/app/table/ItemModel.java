package app.table;

import app.geom.Point;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.Node;
import app.reflect.Node2;
import app.reflect.NodeCursor;
import b.d.a.CopyHelper;

/**
 * The graph as the editing parts see it: node boxes, edge paths with their ports and bends, and
 * the points by which moved nodes snap. {@link Graph} is the one kind of it.
 */
public abstract class ItemModel {
  private CopyHelper helper;

  /**
   * The grouping of this graph's nodes, or null.
   */
  public CopyHelper getHelper() {
    return helper;
  }

  public void setHelper(CopyHelper helper) {
    this.helper = helper;
  }

  public abstract NodeBox getNodeBox(Node2 n);

  public abstract Route getRoute(Edge e);

  public abstract int nodeCount();

  public abstract EdgeCursor edgeCursor();

  public abstract NodeCursor nodeCursor();

  public NodeBox getNodeBox(Node n) {
    return getNodeBox((Node2) n);
  }

  public int getNodeCount() {
    return nodeCount();
  }

  public int getCount() {
    return nodeCount();
  }

  public EdgeCursor getEdges() {
    return edgeCursor();
  }

  public EdgePath getEdgePath(Edge e) {
    return getRoute(e);
  }

  public Point getSourcePoint(Edge e) {
    return getRoute(e).getSourcePort().getPoint();
  }

  public Point getTargetPoint(Edge e) {
    return getRoute(e).getTargetPort().getPoint();
  }

  /**
   * The center of the node's box; getOffsetX and getOffsetY lead from it to the box's corner.
   */
  public Point getAnchorPoint(Node2 n) {
    NodeBox box = getNodeBox(n);
    return new Point(box.getCenterX(), box.getCenterY());
  }

  public double getOffsetX(Node2 n) {
    return getNodeBox(n).getWidth() / 2;
  }

  public double getOffsetY(Node2 n) {
    return getNodeBox(n).getHeight() / 2;
  }
}
