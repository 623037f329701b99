/*
 * An immutable point whose equality and hash both come from its exact x and y.
 */
package app.geom;

/**
 * An immutable point in world coordinates.
 */
public class Point {
  public final double x;
  public final double y;

  public Point(double x, double y) {
    this.x = x;
    this.y = y;
  }

  public double getX() {
    return x;
  }

  public double getY() {
    return y;
  }

  /**
   * Coordinates are compared exactly, with no tolerance, so points reached by different arithmetic
   * may not be equal.
   */
  public boolean equals(Object o) {
    return o instanceof Point && ((Point) o).x == x && ((Point) o).y == y;
  }

  public int hashCode() {
    return Double.hashCode(x) * 31 + Double.hashCode(y);
  }

  public String toString() {
    return "(" + x + ", " + y + ")";
  }
}
