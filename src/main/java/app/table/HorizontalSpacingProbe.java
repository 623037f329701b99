package app.table;

import app.geom.Point;

/**
 * The vertical line through the drag origin, from the origin to the dragged point.
 */
public class HorizontalSpacingProbe implements SnapTarget {
  final Point from;
  final Point to;

  public HorizontalSpacingProbe(SnapGuideOverlay overlay, Point p) {
    from = overlay.getOrigin();
    to = new Point(from.x, p.y);
  }
}
