package app.table;

import app.geom.Size;

/**
 * The least and greatest size of a box; either may be null.
 */
public class SizeBounds {
  private final Size minimum;
  private final Size maximum;

  public SizeBounds(Size minimum, Size maximum) {
    this.minimum = minimum;
    this.maximum = maximum;
  }

  public Size getMinimum() {
    return minimum;
  }

  public Size getMaximum() {
    return maximum;
  }
}
