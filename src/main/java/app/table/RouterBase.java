package app.table;

import app.geom.Point;
import app.reflect.Node;
import app.reflect.NodeCursor;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * The base of the snapping helpers: the view they work in, the point where a drag began, the
 * snap distance, and the choice of the weightiest snap result on each axis.
 */
public class RouterBase {
  private final Host host;
  private final Canvas canvas;
  private Point origin;
  private double radius = 10;

  public RouterBase(Host host) {
    this.host = host;
    this.canvas = null;
  }

  public RouterBase(Canvas canvas) {
    this.host = null;
    this.canvas = canvas;
  }

  public Host getHost() {
    return host;
  }

  public Canvas getCanvas() {
    return canvas;
  }

  public Point getOrigin() {
    return origin;
  }

  public void setOrigin(Point origin) {
    this.origin = origin;
  }

  /**
   * Forgets the drag origin.
   */
  protected void reset() {
    origin = null;
  }

  public void clear() {
    origin = null;
  }

  /**
   * Hooks run when a drag starts (prepare, initialize) and before each snap (refresh,
   * clearBuckets); the base keeps no state for them.
   */
  protected void prepare() {
  }

  protected void initialize() {
  }

  protected void refresh() {
  }

  protected void clearBuckets() {
  }

  /**
   * The snap distance in view units; the snapping parts divide it by the zoom.
   */
  public double getSnapDistance() {
    return radius;
  }

  public void setRadius(double radius) {
    this.radius = radius;
  }

  public double getSpacing() {
    return radius;
  }

  /**
   * Whether the node's box takes part in snapping: hidden boxes do not.
   */
  protected boolean isRoutable(NodeBox box) {
    return !box.isHidden();
  }

  /**
   * Adds the nodes of the host's graph that are not among the given ones.
   */
  protected void collectOtherNodes(Collection nodes, List others) {
    for (NodeCursor nc = host.getModel().nodeCursor(); nc.ok(); nc.next()) {
      Node node = nc.node();
      if (!nodes.contains(node)) {
        others.add(node);
      }
    }
  }

  /**
   * Moves the point to the value of the weightiest result on each axis; an axis without results
   * keeps its coordinate.
   */
  protected Point snapPoint(List snaps, Point p) {
    SnapResult bestX = null;
    SnapResult bestY = null;
    for (Iterator i = snaps.iterator(); i.hasNext();) {
      SnapResult r = (SnapResult) i.next();
      if (r.horizontal) {
        if (bestX == null || r.weight > bestX.weight) {
          bestX = r;
        }
      } else if (bestY == null || r.weight > bestY.weight) {
        bestY = r;
      }
    }
    return new Point(bestX != null ? bestX.value : p.x, bestY != null ? bestY.value : p.y);
  }

  protected Point findBest(List candidates, Point p) {
    return snapPoint(candidates, p);
  }

  protected void drawLine(Graphics2D g, double x1, double y1, double x2, double y2) {
    g.draw(new Line2D.Double(x1, y1, x2, y2));
  }
}
