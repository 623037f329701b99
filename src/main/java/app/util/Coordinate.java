package app.util;

/**
 * Compares coordinates.
 */
public class Coordinate {
  /**
   * -1, 0 or 1 as a lies below, at or above b; 0.0 and -0.0 are equal.
   */
  public static int compare(double a, double b) {
    return a < b ? -1 : a > b ? 1 : 0;
  }
}
