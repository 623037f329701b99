package app.table;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

import javax.swing.JLayeredPane;

/**
 * The Swing container of a graph view: its {@link GraphView} fills it, popups lie above the view,
 * and it answers for the view's graph, zoom, center, world bounds, size and hit tests.
 */
public class Host extends JLayeredPane {
  private final GraphView view;
  private final Point2D cursor = new Point2D.Double();

  public Host(Graph graph) {
    view = new GraphView(graph);
    add(view, DEFAULT_LAYER);
    MouseAdapter tracker = new MouseAdapter() {
      public void mouseMoved(MouseEvent e) {
        cursor.setLocation(view.toWorldX(e.getX()), view.toWorldY(e.getY()));
      }

      public void mouseDragged(MouseEvent e) {
        mouseMoved(e);
      }
    };
    view.addMouseMotionListener(tracker);
  }

  /**
   * Lays the view and every popup over the whole host.
   */
  public void doLayout() {
    for (Component c : getComponents()) {
      c.setBounds(0, 0, getWidth(), getHeight());
    }
  }

  public GraphView getComponent() {
    return view;
  }

  public Graph getGraph() {
    return view.getGraph();
  }

  /**
   * The view's graph, as the model of its items.
   */
  public Graph getItemModel() {
    return getGraph();
  }

  public Graph getModel() {
    return getGraph();
  }

  public double getScale() {
    return view.getScale();
  }

  public Dimension getPanelSize() {
    return view.getSize();
  }

  public double getZoom() {
    return view.getZoom();
  }

  public void setZoom(double zoom) {
    view.setZoom(zoom);
  }

  public Point2D getCenter() {
    return view.getCenter();
  }

  public void setCenter(double x, double y) {
    view.setCenter(x, y);
  }

  public void setWorldBounds(double x, double y, double width, double height) {
    view.setWorldBounds(x, y, width, height);
  }

  public void repaintView() {
    view.repaint();
  }

  public void updateView() {
    view.updateView();
  }

  /**
   * The element of the graph at the world point, found by an {@link ElementFinder} on the view.
   */
  public HitResult hitTest(double x, double y, int hitModes, boolean selected) {
    return new ElementFinder(view).findElementAt(x, y, hitModes, selected);
  }

  /**
   * The world point where the mouse was last seen over the view.
   */
  public Point2D getCursorLocation() {
    return (Point2D) cursor.clone();
  }
}
