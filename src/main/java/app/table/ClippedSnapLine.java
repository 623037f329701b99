package app.table;

import app.geom.Point;
import java.awt.geom.Rectangle2D;

/**
 * A snap line that spans the whole view; once snapped to, it is cut to reach from its point to
 * the snapped box.
 */
public class ClippedSnapLine extends SnapLine {
  public ClippedSnapLine(byte kind, byte side, Point point, double start, double end, Object style, double weight) {
    super(kind, side, point, start, end, style, weight);
  }

  public SnapTarget clip(Rectangle2D box) {
    double at = getKind() == 0 ? getPoint().x : getPoint().y;
    double min = getKind() == 0 ? box.getMinX() : box.getMinY();
    double max = getKind() == 0 ? box.getMaxX() : box.getMaxY();
    return new SnapLine(getKind(), getSide(), getPoint(), Math.min(at, min), Math.max(at, max), getKey(), getWeight());
  }
}
