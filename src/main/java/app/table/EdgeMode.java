package app.table;

import java.awt.Color;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The drawing of an edge whose path is computed from the edge's ports and its handles, such as a
 * curve. It is given to an edge with {@link Graph#createEdge(app.reflect.Node2, app.reflect.Node2, Route)}.
 */
public abstract class EdgeMode extends Route {
  /** The handles of this mode: the points of its route, from source to target. */
  protected final List<RoutePoint> handles = points;
  /** The path of the last computation, clipped at the end boxes. */
  public GeneralPath shape = new GeneralPath();
  private final Point2D sourcePoint = new Point2D.Double();
  private final Point2D targetPoint = new Point2D.Double();
  private final List<ChangeListener> listeners = new ArrayList<ChangeListener>();

  protected EdgeMode() {
    super(null);
  }

  /** Starts as a copy of the colour and handles of another mode. */
  protected EdgeMode(EdgeMode toCopy) {
    super(null);
    setColor(toCopy.getColor());
    for (RoutePoint h : toCopy.handles) {
      handles.add(new Handle(this, h.getX(), h.getY()));
    }
  }

  /** Makes a mode of this kind that starts as a copy of {@code copyFrom}. */
  public abstract EdgeMode copy(EdgeMode copyFrom);

  /**
   * A copy of this mode that no edge holds yet, with its end points and port links; its handles
   * come from {@link #copy(EdgeMode)} alone.
   */
  public Route getOther() {
    Route r = copy(this);
    r.setSourcePoint(getSourcePoint());
    r.setTargetPoint(getTargetPoint());
    r.sourceLink = sourceLink;
    r.targetLink = targetLink;
    return r;
  }

  /**
   * Fills {@link #shape} and stores in the two points where the path leaves its source box and
   * enters its target box; returns the result of {@link EdgeClipper}.
   */
  protected abstract byte computePath(Point2D sourcePt, Point2D targetPt);

  /** Adds a bend at (wx, wy) after the others; returns it, or null if this mode takes no bends. */
  public Handle createHandleAt(double wx, double wy) {
    Handle h = new Handle(this, wx, wy);
    handles.add(h);
    fireChanged();
    return h;
  }

  /** Called after {@code handle} was dragged to (wx, wy); this implementation keeps it there. */
  public void updateHandle(Handle handle, double wx, double wy) {
  }

  /**
   * The route's own handles come first; after them come the handles that a mode counts in
   * {@link #getHandleCount()} itself, such as the control point of a QuadraticEdgeMode. Such a
   * handle lies on the perpendicular through the middle of the ports, so the curve is symmetric
   * and the handle is seen at half its length.
   */
  public RouteHandle getHandle(int i) {
    return i < super.getHandleCount() ? super.getHandle(i) : new RouteHandle(this, 0.5);
  }

  /** Only the route's own handles can be removed; the handles of this mode stay with its shape. */
  public void removeHandle(int i) {
    if (i < super.getHandleCount()) {
      super.removeHandle(i);
    }
  }

  /** Empties the path before it is computed again. */
  public void clearPath() {
    shape.reset();
  }

  /** The current path between the outlines of the end boxes; empty while no edge is bound. */
  public GeneralPath getPath() {
    clearPath();
    if (getEdge() != null) {
      computePath(sourcePoint, targetPoint);
    }
    return shape;
  }

  public void addChangeListener(ChangeListener l) {
    listeners.add(l);
  }

  /** Tells the listeners that the drawing changed. */
  protected void fireChanged() {
    ChangeEvent e = new ChangeEvent(this);
    for (ChangeListener l : new ArrayList<ChangeListener>(listeners)) {
      l.stateChanged(e);
    }
  }

  /** Writes the state shared by all modes: the colour. */
  public void writeState(ObjectOutputStream out) throws IOException {
    out.writeInt(getColor().getRGB());
  }

  public void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
    setColor(new Color(in.readInt(), true));
  }
}
