package app.table;

import app.geom.Point;

/**
 * A line through an owner's anchor that a label's center snaps to.
 */
public class AnchorLine extends SnapLine {
  public AnchorLine(byte kind, Point anchor, double start, double end) {
    super(kind, (byte) 16, anchor, start, end, null, 1.0);
  }
}
