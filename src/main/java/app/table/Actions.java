package app.table;

import app.reflect.Edge;
import app.reflect.Node2;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.Action;

/**
 * The actions that set the orientation of a host's drawing, the way its edges flow: top to bottom,
 * bottom to top, left to right or right to left. Each runs on the host its event comes from.
 */
public class Actions {
  private static final String ORIENTATION = "Actions.orientation";
  /** The name of the action that groups the selected nodes. */
  public static final Object NAME = "Group";

  private final Host host;
  private final Action[] orientActions;

  public Actions(Host host) {
    this.host = host;
    orientActions = new Action[] {
        new OrientationAction(this, "Top to Bottom", true, (byte) 0),
        new OrientationAction(this, "Bottom to Top", true, (byte) 1),
        new OrientationAction(this, "Left to Right", false, (byte) 0),
        new OrientationAction(this, "Right to Left", false, (byte) 1)};
  }

  public Action[] getOrientActions() {
    return orientActions.clone();
  }

  /**
   * The host that holds the event's source, else the host of these actions.
   */
  Host hostFor(ActionEvent e) {
    return HostLookup.fromEvent(e, host);
  }

  /**
   * Turns the host's drawing from its orientation (top to bottom at first) to the given one:
   * vertical or horizontal flow, mode 0 forward and 1 backward. Changing the axis swaps x and y
   * around the graph's center, changing the mode mirrors along the flow.
   */
  public void orient(Host host, boolean vertical, byte mode) {
    Object[] now = (Object[]) host.getClientProperty(ORIENTATION);
    boolean transpose = vertical != (now == null || (Boolean) now[0]);
    boolean mirror = mode != (now == null ? 0 : (Byte) now[1]);
    Graph graph = host.getGraph();
    Rectangle b = graph.getBounds();
    double cx = b.getCenterX();
    double cy = b.getCenterY();
    for (Node2 n : graph.getNodeArray()) {
      NodeBox box = graph.getNodeBox(n);
      double[] p = turn(box.getCenterX() - cx, box.getCenterY() - cy, transpose, mirror, vertical);
      if (transpose) {
        box.setSize(box.getHeight(), box.getWidth());
      }
      box.setCenter(cx + p[0], cy + p[1]);
    }
    for (Edge e : graph.getEdgeArray()) {
      Route route = graph.getRoute(e);
      for (int i = 0; i < route.pointCount(); i++) {
        RoutePoint rp = route.getPoint(i);
        double[] p = turn(rp.getX() - cx, rp.getY() - cy, transpose, mirror, vertical);
        rp.moveTo(cx + p[0], cy + p[1]);
      }
    }
    host.putClientProperty(ORIENTATION, new Object[] {vertical, mode});
    graph.updateViews();
  }

  private static double[] turn(double x, double y, boolean transpose, boolean mirror, boolean vertical) {
    double[] p = transpose ? new double[] {y, x} : new double[] {x, y};
    if (mirror) {
      p[vertical ? 1 : 0] = -p[vertical ? 1 : 0];
    }
    return p;
  }
}
