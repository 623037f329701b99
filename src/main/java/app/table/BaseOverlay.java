package app.table;

import app.geom.Point;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * The base of snapping while moving: results offered at every snap, extra snap lines given from
 * outside, and the set of moving nodes.
 */
public class BaseOverlay extends RouterBase {
  private final List results = new ArrayList();
  private final List extraLines = new ArrayList();

  public BaseOverlay(Host host) {
    super(host);
  }

  public void reset() {
    super.reset();
    results.clear();
  }

  /**
   * Ends the drag.
   */
  public void clearState() {
    reset();
  }

  /**
   * Whether the segment of the path gives spacing markers: one of length zero does not.
   */
  protected boolean isSpacingCandidate(EdgePath path, Point a, Point b) {
    return !a.equals(b);
  }

  /**
   * Offers the result at every snap until the next reset.
   */
  public void addResult(SnapResult result) {
    results.add(result);
  }

  /**
   * Snap lines that every dragged box and spacing guide is tested against; callers add to it.
   */
  public Collection getExtraLines() {
    return extraLines;
  }

  public double getTolerance() {
    return getSnapDistance();
  }

  protected boolean isSnappable(NodeBox box) {
    return isRoutable(box);
  }

  protected void collectMoving(Collection nodes, Set moving) {
    moving.addAll(nodes);
  }

  /**
   * Snaps the point to the best of the targets and the results added to this overlay.
   */
  protected Point resultForNode(List targets, Point p) {
    for (Iterator i = results.iterator(); i.hasNext();) {
      ((SnapResult) i.next()).collect(p, targets);
    }
    return snapPoint(targets, p);
  }
}
