package app.geom;

import java.awt.Shape;
import java.awt.geom.PathIterator;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

/**
 * Plane geometry for routes: nearest points on segments and positions along paths.
 */
public final class Geometry {
  private Geometry() {
  }

  /**
   * The point of the segment from (x1, y1) to (x2, y2) that is nearest to (x, y).
   */
  public static Point bendPoint(double x, double y, double x1, double y1, double x2, double y2) {
    double t = along(x, y, x1, y1, x2, y2);
    return new Point(x1 + t * (x2 - x1), y1 + t * (y2 - y1));
  }

  /** Where the projection of (x, y) falls on the segment, from 0 at its start to 1 at its end. */
  private static double along(double x, double y, double x1, double y1, double x2, double y2) {
    double dx = x2 - x1;
    double dy = y2 - y1;
    double len = dx * dx + dy * dy;
    return len == 0 ? 0 : Math.max(0, Math.min(1, ((x - x1) * dx + (y - y1) * dy) / len));
  }

  /**
   * The point at the given fraction of the path's length, curves flattened.
   */
  public static Point pointAt(Shape path, double ratio) {
    List<double[]> segs = segments(path);
    double rest = ratio * length(segs);
    double[] s = null;
    for (double[] seg : segs) {
      s = seg;
      if (rest <= seg[4]) {
        break;
      }
      rest -= seg[4];
    }
    if (s == null) {
      return new Point(0, 0);
    }
    double t = s[4] == 0 ? 0 : Math.min(1, rest / s[4]);
    return new Point(s[0] + t * (s[2] - s[0]), s[1] + t * (s[3] - s[1]));
  }

  /**
   * The fraction of the path's length at which the path comes nearest to (x, y).
   */
  public static double ratioAt(Shape path, double x, double y) {
    List<double[]> segs = segments(path);
    double total = length(segs);
    double before = 0;
    double best = Double.POSITIVE_INFINITY;
    double at = 0;
    for (double[] s : segs) {
      double t = along(x, y, s[0], s[1], s[2], s[3]);
      double px = s[0] + t * (s[2] - s[0]) - x;
      double py = s[1] + t * (s[3] - s[1]) - y;
      if (px * px + py * py < best) {
        best = px * px + py * py;
        at = before + t * s[4];
      }
      before += s[4];
    }
    return total == 0 ? 0 : at / total;
  }

  /**
   * Adds the rectangle to the bounds; bounds of negative width count as empty.
   */
  public static void expand(Rectangle2D bounds, Rectangle2D r) {
    if (bounds.getWidth() < 0) {
      bounds.setRect(r);
    } else {
      bounds.add(r);
    }
  }

  /** The straight pieces of the flattened path: x1, y1, x2, y2 and length. */
  private static List<double[]> segments(Shape path) {
    List<double[]> segs = new ArrayList<double[]>();
    double[] c = new double[6];
    double x = 0;
    double y = 0;
    for (PathIterator it = path.getPathIterator(null, 1); !it.isDone(); it.next()) {
      if (it.currentSegment(c) == PathIterator.SEG_LINETO) {
        segs.add(new double[] {x, y, c[0], c[1], Math.hypot(c[0] - x, c[1] - y)});
      }
      x = c[0];
      y = c[1];
    }
    return segs;
  }

  private static double length(List<double[]> segs) {
    double total = 0;
    for (double[] s : segs) {
      total += s[4];
    }
    return total;
  }
}
