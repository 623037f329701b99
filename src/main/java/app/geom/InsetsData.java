package app.geom;

import java.awt.Insets;

/**
 * Insets of a box: the room kept free at its top, left, bottom and right.
 */
public class InsetsData {
  public final double top;
  public final double left;
  public final double bottom;
  public final double right;

  public InsetsData(double top, double left, double bottom, double right) {
    this.top = top;
    this.left = left;
    this.bottom = bottom;
    this.right = right;
  }

  /**
   * Converts InsetsData or java.awt.Insets; anything else, null included, gives null.
   */
  public static InsetsData from(Object value) {
    if (value instanceof InsetsData) {
      return (InsetsData) value;
    }
    if (value instanceof Insets) {
      Insets i = (Insets) value;
      return new InsetsData(i.top, i.left, i.bottom, i.right);
    }
    return null;
  }
}
