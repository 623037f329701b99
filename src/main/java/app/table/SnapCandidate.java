package app.table;

import app.geom.Point;

/**
 * A moving item for the snap solver: its point, which coordinates stay put, and the offsets from
 * the point back to the item's corner.
 */
public class SnapCandidate implements SnapTarget {
  final Point point;
  final boolean fixedX;
  final boolean fixedY;
  final double offsetX;
  final double offsetY;

  public SnapCandidate(Point point, double offsetX, double offsetY) {
    this(point, false, false, offsetX, offsetY);
  }

  public SnapCandidate(Point point, boolean fixedX, boolean fixedY, double offsetX, double offsetY) {
    this.point = point;
    this.fixedX = fixedX;
    this.fixedY = fixedY;
    this.offsetX = offsetX;
    this.offsetY = offsetY;
  }
}
