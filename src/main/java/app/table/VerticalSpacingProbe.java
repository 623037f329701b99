package app.table;

import app.geom.Point;

/**
 * The point on the horizontal line through the drag origin that is in line with the dragged point.
 */
public class VerticalSpacingProbe implements SnapTarget {
  final Point to;

  public VerticalSpacingProbe(SnapGuideOverlay overlay, Point p) {
    to = new Point(p.x, overlay.getOrigin().y);
  }
}
