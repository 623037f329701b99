package app.geom;

/**
 * A bar of a sweep, weighted by its value.
 */
public class Bar {
  private final double value;

  public Bar(double value) {
    this.value = value;
  }

  public double getValue() {
    return value;
  }
}
