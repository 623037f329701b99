package app.table;

import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.Node2;
import app.reflect.NodeCursor;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;

/**
 * The Swing component that renders a graph: node boxes with their labels, edges along their
 * routes. The world point at the top left corner and the zoom map the graph onto the component.
 */
public class Canvas extends JComponent {
  private Graph graph;
  private double zoom = 1;
  private double viewX;
  private double viewY;
  private BackgroundPainter backgroundPainter = new BackgroundPainter(this);
  private DetailRenderer renderer;
  private double detailThreshold = 0.5;

  public Canvas(Graph graph) {
    this.graph = graph;
  }

  public Graph getGraph() {
    return graph;
  }

  /**
   * Shows another graph; listeners of the "graph" property hear of it.
   */
  public void setGraph(Graph graph) {
    Graph old = this.graph;
    this.graph = graph;
    firePropertyChange("graph", old, graph);
    repaint();
  }

  /**
   * The renderer that paints the graph instead of {@link #paintGraph}, or null.
   */
  public DetailRenderer getRenderer() {
    return renderer;
  }

  public void setRenderer(DetailRenderer renderer) {
    this.renderer = renderer;
  }

  /**
   * The zoom from which on the renderer paints, and hit tests find, every detail.
   */
  public double getDetailThreshold() {
    return detailThreshold;
  }

  public void setDetailThreshold(double detailThreshold) {
    this.detailThreshold = detailThreshold;
  }

  public double getZoom() {
    return zoom;
  }

  public void setZoom(double zoom) {
    this.zoom = zoom;
  }

  /**
   * The world point shown at the top left corner of the component.
   */
  public Point2D getViewPoint() {
    return new Point2D.Double(viewX, viewY);
  }

  public void setViewPoint(double x, double y) {
    viewX = x;
    viewY = y;
  }

  /**
   * The part of the world that the component shows.
   */
  public Rectangle2D getVisibleWorldRect() {
    Point2D p = getViewPoint();
    return new Rectangle2D.Double(p.getX(), p.getY(), getWidth() / getZoom(), getHeight() / getZoom());
  }

  public void setBackgroundPainter(BackgroundPainter backgroundPainter) {
    this.backgroundPainter = backgroundPainter;
  }

  protected void paintComponent(Graphics g) {
    render((Graphics2D) g);
  }

  /**
   * Paints the background, then the graph through the view point and zoom.
   */
  public void render(Graphics2D g) {
    backgroundPainter.paint(g);
    Graphics2D world = (Graphics2D) g.create();
    world.scale(zoom, zoom);
    world.translate(-viewX, -viewY);
    paintGraph(world);
    world.dispose();
  }

  /**
   * Paints the edges and then the nodes over them, in world coordinates.
   */
  protected void paintGraph(Graphics2D g) {
    if (renderer != null) {
      renderer.paint(this, g);
      return;
    }
    for (EdgeCursor ec = graph.edgeCursor(); ec.ok(); ec.next()) {
      paintEdge(g, ec.edge());
    }
    for (NodeCursor nc = graph.nodeCursor(); nc.ok(); nc.next()) {
      paintNode(g, nc.node());
    }
  }

  protected void paintEdge(Graphics2D g, Edge e) {
    graph.getRoute(e).draw(g);
  }

  protected void paintNode(Graphics2D g, Node2 n) {
    NodeBox box = graph.getNodeBox(n);
    g.setColor(box.getFillColor());
    g.fill(box.getBounds());
    g.setColor(box.getColor());
    g.draw(box.getBounds());
    String text = box.getText();
    if (text != null && text.length() > 0) {
      if (getFont() != null) {
        g.setFont(getFont());
      }
      FontMetrics fm = g.getFontMetrics();
      g.drawString(text, (float) (box.getCenterX() - fm.stringWidth(text) / 2.0),
          (float) (box.getCenterY() + (fm.getAscent() - fm.getDescent()) / 2.0));
    }
  }
}
