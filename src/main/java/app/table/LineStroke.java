package app.table;

import java.awt.BasicStroke;

/**
 * A stroke of a node's line with its type: 0 line, 1 dashed, 2 dotted, 3 dashed dotted, 127 custom.
 */
public class LineStroke extends BasicStroke {
  private final byte type;

  /**
   * A custom stroke (type 127).
   */
  public LineStroke(float width, int cap, int join, float miterLimit, float[] dash, float dashPhase) {
    super(width, cap, join, miterLimit, dash, dashPhase);
    this.type = 127;
  }

  private LineStroke(int width, float[] dash, byte type) {
    super(width, CAP_BUTT, JOIN_MITER, 10f, dash, 0f);
    this.type = type;
  }

  /**
   * A stroke of the given width and type, its dashes scaled with the width; other types draw a
   * plain line.
   */
  public static LineStroke create(int width, byte type) {
    float u = Math.max(1, width);
    float[] dash;
    switch (type) {
      case 1:
        dash = new float[] {4 * u, 2 * u};
        break;
      case 2:
        dash = new float[] {u, 2 * u};
        break;
      case 3:
        dash = new float[] {4 * u, 2 * u, u, 2 * u};
        break;
      default:
        dash = null;
    }
    return new LineStroke(width, dash, type);
  }

  public byte getType() {
    return type;
  }
}
