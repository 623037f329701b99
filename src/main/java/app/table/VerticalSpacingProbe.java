package app.table;

import app.geom.Point;

/**
 * The horizontal line through the drag origin, from the origin to the dragged point.
 */
public class VerticalSpacingProbe implements SnapTarget {
  final Point from;
  final Point to;

  public VerticalSpacingProbe(SnapGuideOverlay overlay, Point p) {
    from = overlay.getOrigin();
    to = new Point(p.x, from.y);
  }
}
