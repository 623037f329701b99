package app.table;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;

import javax.swing.Action;

/**
 * The view component of a {@link Host}: a canvas that maps screen points to world points around
 * its center, keeps that center within its world bounds and holds the page format for printing.
 */
public class GraphView extends Canvas {
  private final Rectangle2D worldBounds = new Rectangle2D.Double();
  private boolean usesThread;
  PrinterJob printerJob;
  private PageFormat pageFormat;

  public GraphView(Graph graph) {
    super(graph);
    setRenderer(new DetailRenderer());
    new GraphWatcher(this);
  }

  public double toWorldX(int x) {
    return getViewPoint().getX() + x / getZoom();
  }

  public double toWorldY(int y) {
    return getViewPoint().getY() + y / getZoom();
  }

  public double getScale() {
    return getZoom();
  }

  /**
   * Zooms around the center.
   */
  public void setZoom(double zoom) {
    Point2D c = getCenter();
    super.setZoom(zoom);
    setCenter(c.getX(), c.getY());
  }

  /**
   * The world point in the middle of the component.
   */
  public Point2D getCenter() {
    Rectangle2D r = getVisibleWorldRect();
    return new Point2D.Double(r.getCenterX(), r.getCenterY());
  }

  /**
   * Shows the world point in the middle of the component; when world bounds are set, the center
   * stays within them.
   */
  public void setCenter(double x, double y) {
    if (!worldBounds.isEmpty()) {
      x = Math.max(worldBounds.getMinX(), Math.min(x, worldBounds.getMaxX()));
      y = Math.max(worldBounds.getMinY(), Math.min(y, worldBounds.getMaxY()));
    }
    setViewPoint(x - getWidth() / 2.0 / getZoom(), y - getHeight() / 2.0 / getZoom());
  }

  public void setWorldBounds(double x, double y, double width, double height) {
    worldBounds.setRect(x, y, width, height);
  }

  public void updateView() {
    repaint();
  }

  /**
   * Whether the page dialog runs in a thread of its own.
   */
  public boolean usesThread() {
    return usesThread;
  }

  public void setUsesThread(boolean usesThread) {
    this.usesThread = usesThread;
  }

  public void setPageFormat(PageFormat pageFormat) {
    this.pageFormat = pageFormat;
  }

  public PageFormat getPageFormat() {
    return getPageFormat(this);
  }

  /**
   * An action that shows the page dialog for this view and keeps the format chosen there.
   */
  public Action getPageSetupAction() {
    return new PageSetupAction(this);
  }

  static PrinterJob getPrinterJob(GraphView view) {
    if (view.printerJob == null) {
      view.printerJob = PrinterJob.getPrinterJob();
    }
    return view.printerJob;
  }

  /**
   * The page format that the view prints with; the printer job's default page until one is set.
   */
  static PageFormat getPageFormat(GraphView view) {
    if (view.pageFormat == null) {
      view.pageFormat = getPrinterJob(view).defaultPage();
    }
    return view.pageFormat;
  }
}
