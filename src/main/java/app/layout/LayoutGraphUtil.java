package app.layout;

import app.geom.Point;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.Node2;
import app.reflect.NodeCursor;
import app.table.PointIterator;
import app.table.RoutePoint;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Bounding boxes of parts of a {@link LayoutGraph}.
 */
public final class LayoutGraphUtil {
  private LayoutGraphUtil() {
  }

  /**
   * The union of the boxes of the nodes.
   */
  public static Rectangle2D getNodeBounds(LayoutGraph graph, NodeCursor nc) {
    return getBoundingBox(graph, nc, new EdgeCursor(new ArrayList<Edge>()), false, false, false);
  }

  /**
   * The union of the boxes of the nodes, with their label boxes if asked, with the ends of the
   * given edges at these nodes (ports), and with the whole path of each given edge that runs
   * between two of these nodes (edges). No nodes give an empty box at the origin.
   */
  public static Rectangle2D getBoundingBox(LayoutGraph graph, NodeCursor nc, EdgeCursor ec,
      boolean includeEdges, boolean includeLabels, boolean includePorts) {
    Set<Node2> nodes = new HashSet<Node2>();
    Rectangle2D bounds = null;
    for (; nc.ok(); nc.next()) {
      Node2 n = nc.node();
      nodes.add(n);
      Rectangle2D box = graph.getNodeBox(n).getBounds();
      if (bounds == null) {
        bounds = box;
      } else {
        bounds.add(box);
      }
      if (includeLabels) {
        for (Rectangle2D label : graph.getLabelBounds(n)) {
          bounds.add(label);
        }
      }
    }
    if (bounds == null) {
      return new Rectangle2D.Double();
    }
    for (; ec.ok(); ec.next()) {
      Edge e = ec.edge();
      boolean atSource = nodes.contains(e.source());
      boolean atTarget = nodes.contains(e.target());
      boolean inside = includeEdges && atSource && atTarget;
      if (atSource && (includePorts || inside)) {
        add(bounds, graph.getSourcePoint(e));
      }
      if (atTarget && (includePorts || inside)) {
        add(bounds, graph.getTargetPoint(e));
      }
      if (inside) {
        for (PointIterator it = graph.getRoute(e).getPoints(); it.hasNext(); ) {
          RoutePoint p = it.next();
          bounds.add(p.getX(), p.getY());
        }
      }
    }
    return bounds;
  }

  private static void add(Rectangle2D bounds, Point p) {
    bounds.add(p.x, p.y);
  }
}
