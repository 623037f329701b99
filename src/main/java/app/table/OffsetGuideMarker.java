package app.table;

import app.geom.Point;

/**
 * A guide marker that keeps a gap from the side it was made for; the point already lies at the
 * gap.
 */
public class OffsetGuideMarker extends GuideMarker {
  public OffsetGuideMarker(byte kind, byte side, Point point, double start, double end, Object style, double weight,
      double gap) {
    super(kind, side, point, start, end, style, weight);
  }
}
