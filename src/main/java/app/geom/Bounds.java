/*
 * Adds getters over Rect's final fields, so BoxShape can build and read its geometry through them.
 */
package app.geom;

/**
 * An immutable rectangle read through getters.
 */
public class Bounds extends Rect {
  public Bounds(double x, double y, double width, double height) {
    super(x, y, width, height);
  }

  public double getX() {
    return x;
  }

  public double getY() {
    return y;
  }

  public double getWidth() {
    return width;
  }

  public double getHeight() {
    return height;
  }
}
