package app.table;

import app.geom.Point;

/**
 * A line that moved items snap to. Kind 0 lines are horizontal at the point's y and span x from
 * start to end; kind 1 lines are vertical at the point's x and span y. The side says which side
 * of a moved box it is matched against: 1 top, 2 bottom, 4 left, 8 right, 16 center.
 */
public class SnapLine implements SnapTarget {
  private final byte kind;
  private final byte side;
  private final Point point;
  private double start;
  private double end;
  private final Object style;
  private final double weight;

  /**
   * A line that spans only its point.
   */
  public SnapLine(byte kind, byte side, Point point, Object style, double weight) {
    this(kind, side, point, kind == 0 ? point.x : point.y, kind == 0 ? point.x : point.y, style, weight);
  }

  public SnapLine(byte kind, byte side, Point point, double start, double end, Object style, double weight) {
    this.kind = kind;
    this.side = side;
    this.point = point;
    this.start = start;
    this.end = end;
    this.style = style;
    this.weight = weight;
  }

  public byte getKind() {
    return kind;
  }

  public byte getDirection() {
    return kind;
  }

  public byte getOrientation() {
    return kind;
  }

  public byte getSide() {
    return side;
  }

  public byte getType() {
    return side;
  }

  public Point getPoint() {
    return point;
  }

  public double getStart() {
    return start;
  }

  public double getEnd() {
    return end;
  }

  public double getMin() {
    return start;
  }

  public double getMax() {
    return end;
  }

  public double getWeight() {
    return weight;
  }

  /**
   * The style of the item the line was made for, which also tells the lines of items apart.
   */
  public Object getKey() {
    return style;
  }

  /**
   * Stretches the end of the span up to the position.
   */
  public void extendEnd(double position) {
    end = Math.max(end, position);
  }

  /**
   * Stretches the start of the span down to the position.
   */
  public void extendStart(double position) {
    start = Math.min(start, position);
  }
}
