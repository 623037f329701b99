package app.table;

import app.geom.Point;

/**
 * The point on the vertical line through the drag origin that is level with the dragged point.
 */
public class HorizontalSpacingProbe implements SnapTarget {
  final Point to;

  public HorizontalSpacingProbe(SnapGuideOverlay overlay, Point p) {
    to = new Point(overlay.getOrigin().x, p.y);
  }
}
