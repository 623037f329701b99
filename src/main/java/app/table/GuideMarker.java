package app.table;

import app.geom.Point;

/**
 * A snap line along a side or through the center of a box.
 */
public class GuideMarker extends SnapLine {
  public GuideMarker(byte kind, byte side, Point point, Object style, double weight) {
    super(kind, side, point, style, weight);
  }

  public GuideMarker(byte kind, byte side, Point point, double start, double end, Object style, double weight) {
    super(kind, side, point, start, end, style, weight);
  }
}
