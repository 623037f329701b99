package app.table;

import app.geom.Point;
import app.reflect.CellList;
import app.reflect.Edge;
import app.reflect.Node2;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;

/**
 * Previews the path of an edge: a mark in the route's colour at its source, each bend and its
 * target, and, when shown, a ring around the highlight point.
 */
public class PreviewRenderer {
  private static final double MARK = 3;
  private static final double RING = 6;

  Point highlight;
  private boolean highlightVisible;

  /**
   * The drawable for the path of the edge as it is now.
   */
  public Drawable createDrawable(Edge edge) {
    Graph graph = edge.getGraph();
    CellList points = new CellList();
    points.add(center(graph.getNodeBox(edge.source())));
    for (PointIterator i = graph.getRoute(edge).getPoints(); i.hasNext();) {
      points.add(i.next().toPoint());
    }
    points.add(center(graph.getNodeBox(edge.target())));
    Rectangle2D bounds = null;
    for (Object p : points) {
      Rectangle2D mark = mark((Point) p);
      bounds = bounds == null ? mark : bounds.createUnion(mark);
    }
    return new ElementPainter(this, points, bounds, edge.source(), edge);
  }

  public void setHighlight(Point highlight) {
    this.highlight = highlight;
  }

  public void setHighlightVisible(boolean visible) {
    highlightVisible = visible;
  }

  static boolean isHighlightVisible(PreviewRenderer renderer) {
    return renderer.highlightVisible;
  }

  static Rectangle2D getHighlightBounds(PreviewRenderer renderer) {
    // one unit more on each side for the outline
    Point h = renderer.highlight;
    return new Rectangle2D.Double(h.x - RING - 1, h.y - RING - 1, 2 * RING + 2, 2 * RING + 2);
  }

  /**
   * Marks a point of the edge's path; the node is the one the path starts at.
   */
  void paintPoint(Graphics2D g, Point p, Node2 node, Edge edge) {
    g.setColor(edge.getGraph().getRoute(edge).getColor());
    g.fill(mark(p));
  }

  void paintHighlight(Graphics2D g, Point p) {
    g.setColor(Color.orange);
    g.draw(ring(p));
  }

  private static Point center(NodeBox box) {
    return new Point(box.getCenterX(), box.getCenterY());
  }

  private static Rectangle2D mark(Point p) {
    return new Rectangle2D.Double(p.x - MARK, p.y - MARK, 2 * MARK, 2 * MARK);
  }

  private static Ellipse2D ring(Point p) {
    return new Ellipse2D.Double(p.x - RING, p.y - RING, 2 * RING, 2 * RING);
  }
}
