package app.table;

import app.geom.Point;

/**
 * An axis-parallel segment between two anchors that moves with the drag and snaps to parallel
 * lines.
 */
public class GuideLine {
  private final Anchor a;
  private final Anchor b;

  public GuideLine(Anchor a, Anchor b) {
    this.a = a;
    this.b = b;
  }

  /**
   * Snaps the segment, moved by dx and dy, to the line when it is parallel and within range.
   */
  public SnapResult snap(SnapLine line, Point origin, double dx, double dy, double range) {
    Point p = a.getPoint();
    Point q = b.getPoint();
    if (p.x == q.x && line.getKind() == 1) {
      double d = line.getPoint().x - (p.x + dx);
      if (Math.abs(d) < range) {
        return SnapResult.create((range - Math.abs(d)) * line.getWeight(), line, true, origin.x + dx + d);
      }
    } else if (p.y == q.y && line.getKind() == 0) {
      double d = line.getPoint().y - (p.y + dy);
      if (Math.abs(d) < range) {
        return SnapResult.create((range - Math.abs(d)) * line.getWeight(), line, false, origin.y + dy + d);
      }
    }
    return SnapResult.NONE;
  }
}
