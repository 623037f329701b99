package app.table;

import app.geom.Point;
import java.util.Iterator;
import java.util.List;

/**
 * Offers at every snap to move the pointer so that the corner of a moving item lands on whole
 * model units, within the tolerance divided by the zoom.
 */
public class SnapSolver extends SnapResult {
  private final Host host;
  private final double tolerance;
  private final Point origin;
  private final List candidates;

  public SnapSolver(double weight, Host host, double tolerance, Point origin, List candidates) {
    super(weight, null, false, 0);
    this.host = host;
    this.tolerance = tolerance;
    this.origin = origin;
    this.candidates = candidates;
  }

  protected void collect(Point p, List targets) {
    double range = tolerance / host.getZoom();
    for (Iterator i = candidates.iterator(); i.hasNext();) {
      SnapCandidate c = (SnapCandidate) i.next();
      if (!c.fixedX) {
        offer(targets, c, true, c.point.x - c.offsetX + p.x - origin.x, p.x, range);
      }
      if (!c.fixedY) {
        offer(targets, c, false, c.point.y - c.offsetY + p.y - origin.y, p.y, range);
      }
    }
  }

  private void offer(List targets, SnapCandidate c, boolean horizontal, double corner, double pointer, double range) {
    double d = Math.rint(corner) - corner;
    if (Math.abs(d) < range) {
      targets.add(create(weight * (range - Math.abs(d)), c, horizontal, pointer + d));
    }
  }
}
