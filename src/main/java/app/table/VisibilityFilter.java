/*
 * Filters graph elements by view: test turns each element into a world rectangle through boundsOf,
 * pads it with the four margins and checks it against the visible area of each view of the graph,
 * so one view showing it is enough.
 */
package app.table;

import app.geom.Point;
import app.reflect.Edge;
import app.reflect.Node2;

import java.awt.geom.Rectangle2D;
import java.util.function.Predicate;

/**
 * Accepts the elements of a graph that some view of it shows: their bounds, grown by the margins,
 * meet the view's visible world area; hidden labels are refused. Without views all elements pass.
 */
public class VisibilityFilter implements Predicate<Object> {
  private final Graph graph;
  private final double top;
  private final double left;
  private final double bottom;
  private final double right;

  public VisibilityFilter(Graph graph, double top, double left, double bottom, double right) {
    this.graph = graph;
    this.top = top;
    this.left = left;
    this.bottom = bottom;
    this.right = right;
  }

  public boolean test(Object element) {
    // The node label check runs before the view check, so a hidden node label is refused even when
    // the graph has no views.
    if (element instanceof NodeLabel && !((NodeLabel) element).isVisible()) {
      return false;
    }
    if (graph.getViews().isEmpty()) {
      return true;
    }
    Rectangle2D b = boundsOf(element);
    // Each margin grows its own side; bounds (100, 50, 10, 10) with all margins 5 become (95, 45,
    // 20, 20).
    b.setFrame(b.getX() - left, b.getY() - top, b.getWidth() + left + right, b.getHeight() + top + bottom);
    for (GraphView view : graph.getViews()) {
      if (b.intersects(view.getVisibleWorldRect())) {
        return true;
      }
    }
    return false;
  }

  private Rectangle2D boundsOf(Object element) {
    if (element instanceof Node2) {
      return graph.getNodeBox((Node2) element).getBounds();
    } else if (element instanceof Edge) {
      return graph.getRoute((Edge) element).getPath().getBounds2D();
    } else if (element instanceof NodePort) {
      return ((NodePort) element).getBounds();
    } else if (element instanceof RoutePoint) {
      // Bends and handle anchors become zero-size rectangles, and Rectangle2D.intersects is false
      // for an empty rectangle, so with zero margins these never pass.
      return new Rectangle2D.Double(((RoutePoint) element).getX(), ((RoutePoint) element).getY(), 0, 0);
    } else if (element instanceof RouteHandle) {
      Point p = ((RouteHandle) element).getAnchor().getPoint();
      return new Rectangle2D.Double(p.x, p.y, 0, 0);
    }
    // Any other element is cast to Label, so a type not handled above throws ClassCastException.
    return ((Label) element).getBounds();
  }
}
