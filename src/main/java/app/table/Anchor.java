package app.table;

import app.geom.Point;

/**
 * A point of a moving edge path and which of its coordinates stay put while the others follow the
 * drag: kind 0 follows fully, 1 keeps x, 2 keeps y, 3 keeps both.
 */
public class Anchor {
  private final Point point;
  private final byte kind;

  public Anchor(Point point, byte kind) {
    this.point = point;
    this.kind = kind;
  }

  public Point getPoint() {
    return point;
  }

  /**
   * Whether x stays put.
   */
  public boolean isFixedX() {
    return (kind & 1) != 0;
  }

  /**
   * Whether y stays put.
   */
  public boolean isFixedY() {
    return (kind & 2) != 0;
  }
}
