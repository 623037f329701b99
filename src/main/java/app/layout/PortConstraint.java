package app.layout;

/**
 * Where an edge may meet its end node: a side mask (1 north, 2 south, 4 east, 8 west, 0 no side,
 * 0xff any), optionally a position relative to the node center, and whether the port must stay
 * there (strong).
 */
public class PortConstraint {
  /**
   * Data key that maps each edge to the collection of PortConstraints at its source.
   */
  public static final Object SOURCE_KEY = "app.layout.PortConstraint.SOURCE_KEY";
  /**
   * Data key that maps each edge to the collection of PortConstraints at its target.
   */
  public static final Object TARGET_KEY = "app.layout.PortConstraint.TARGET_KEY";

  private final int side;
  private final boolean strong;
  private final boolean hasPosition;
  private final double x;
  private final double y;
  private double deviation;

  private PortConstraint(int side, boolean strong, boolean hasPosition, double x, double y) {
    this.side = side;
    this.strong = strong;
    this.hasPosition = hasPosition;
    this.x = x;
    this.y = y;
  }

  public static PortConstraint create(int side, boolean strong) {
    return new PortConstraint(side, strong, false, 0, 0);
  }

  /**
   * A weak constraint for the sides of the mask.
   */
  public static PortConstraint forSide(int side) {
    return create(side, false);
  }

  public static PortConstraint createAt(double x, double y, int side, boolean strong) {
    return new PortConstraint(side, strong, true, x, y);
  }

  /**
   * A weak constraint at (x, y) from the node center, with the y offset given first, that may
   * stray from there by the given deviation.
   */
  public static PortConstraint create(double y, double x, int side, double deviation) {
    PortConstraint c = new PortConstraint(side, false, true, x, y);
    c.deviation = deviation;
    return c;
  }

  public double getDeviation() {
    return deviation;
  }

  /**
   * A strong constraint that keeps the port at the given position.
   */
  public static PortConstraint createAtPoint(double x, double y, int side) {
    return createAt(x, y, side, true);
  }

  /**
   * The constraint for the sides of the spec; a fixed spec makes it strong.
   */
  public static PortConstraint fromSpec(EdgePortSpec spec) {
    return create(spec.getSide(), spec.isFixed());
  }

  public int getSide() {
    return side;
  }

  public boolean hasSide(int sideMask) {
    return (side & sideMask) != 0;
  }

  public boolean isStrong() {
    return strong;
  }

  public boolean hasPosition() {
    return hasPosition;
  }

  public double getX() {
    return x;
  }

  public double getY() {
    return y;
  }
}
