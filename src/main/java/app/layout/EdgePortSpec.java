package app.layout;

/**
 * A port wanted at one end of an edge: the sides it may use and whether it stays at the edge's
 * current end point.
 */
public class EdgePortSpec {
  private final int side;
  private final boolean fixed;

  public EdgePortSpec(int side, boolean fixed) {
    this.side = side;
    this.fixed = fixed;
  }

  public int getSide() {
    return side;
  }

  public boolean isFixed() {
    return fixed;
  }
}
