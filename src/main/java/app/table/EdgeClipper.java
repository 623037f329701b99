package app.table;

import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

/**
 * Cuts the path of an edge mode where it leaves its source box and where it enters its target box.
 */
public final class EdgeClipper {
  private EdgeClipper() {
  }

  /**
   * Appends to {@code out} the part of the polyline {@code in} between the two boxes and stores
   * its ends in {@code sourcePt} and {@code targetPt}. Returns 1 when that part exists and 0 when
   * the boxes hide the whole path, which leaves {@code out} and the points as they were.
   */
  public static byte clip(EdgeMode mode, GeneralPath in, GeneralPath out, Point2D sourcePt,
      Point2D targetPt) {
    List<double[]> pts = new ArrayList<double[]>();
    float[] tmp = Scratch.get().coords;
    for (PathIterator it = in.getPathIterator(null, 1.0); !it.isDone(); it.next()) {
      if (it.currentSegment(tmp) != PathIterator.SEG_CLOSE) {
        pts.add(new double[] {tmp[0], tmp[1]});
      }
    }
    NodeBox source = mode.getSourceBox();
    NodeBox target = mode.getTargetBox();
    int n = pts.size();
    int first = 0;
    while (first < n - 1 && contains(source, pts.get(first + 1))) {
      first++;
    }
    int last = n - 1;
    while (last > first + 1 && contains(target, pts.get(last - 1))) {
      last--;
    }
    if (last <= first) {
      return 0;
    }
    double[] start = pts.get(first);
    if (contains(source, start)) {
      start = border(source, start, pts.get(first + 1));
    }
    double[] end = pts.get(last);
    if (contains(target, end)) {
      end = border(target, end, pts.get(last - 1));
    }
    if (contains(target, start) || contains(source, end)) {
      return 0;
    }
    out.moveTo(start[0], start[1]);
    for (int i = first + 1; i < last; i++) {
      out.lineTo(pts.get(i)[0], pts.get(i)[1]);
    }
    out.lineTo(end[0], end[1]);
    sourcePt.setLocation(start[0], start[1]);
    targetPt.setLocation(end[0], end[1]);
    return 1;
  }

  private static boolean contains(NodeBox box, double[] p) {
    return box.containsPoint(p[0], p[1]);
  }

  /** Bisects the segment from a point inside the box to one outside down to the box outline. */
  private static double[] border(NodeBox box, double[] inside, double[] outside) {
    double[] in = inside;
    double[] out = outside;
    for (int i = 0; i < 40; i++) {
      double[] mid = {(in[0] + out[0]) / 2, (in[1] + out[1]) / 2};
      if (contains(box, mid)) {
        in = mid;
      } else {
        out = mid;
      }
    }
    return out;
  }
}
