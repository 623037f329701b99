/*
 * A mutable box kept as upper left corner and size; centering, the anchor, the geometry and the
 * left, top and layout getters all derive from these four fields through the getters.
 */
package app.geom;

/**
 * A box that can be moved, resized and centered; its anchor is its center.
 */
public class BoxShape {
  private double x;
  private double y;
  private double width;
  private double height;

  protected BoxShape() {
  }

  public BoxShape(Bounds geometry) {
    setLocation(geometry.getX(), geometry.getY());
    setSize(geometry.getWidth(), geometry.getHeight());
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

  public void setLocation(double x, double y) {
    this.x = x;
    this.y = y;
  }

  public void setSize(double width, double height) {
    this.width = width;
    this.height = height;
  }

  /**
   * Moves the corner so the current size is centered on (x, y): a 10 by 4 box centered at (5, 5)
   * gets its corner at (0, 3); a later setSize keeps the corner, not the center.
   */
  public void setCenter(double x, double y) {
    setLocation(x - getWidth() / 2, y - getHeight() / 2);
  }

  public void setCenter(Point center) {
    setCenter(center.x, center.y);
  }

  public Point getAnchor() {
    return new Point(getX() + getWidth() / 2, getY() + getHeight() / 2);
  }

  /**
   * A new Bounds each call, so later moves of the box do not change a returned value.
   */
  public Bounds getGeometry() {
    return new Bounds(getX(), getY(), getWidth(), getHeight());
  }

  public double getLeft() {
    return getX();
  }

  public double getTop() {
    return getY();
  }

  public double getLayoutX() {
    return getX();
  }

  public double getLayoutY() {
    return getY();
  }

  public double getLayoutWidth() {
    return getWidth();
  }

  public double getLayoutHeight() {
    return getHeight();
  }

  /**
   * Whether the box overlaps the bounds grown by the tolerance on each side.
   */
  public static boolean intersects(BoxShape box, Bounds bounds, double tolerance) {
    // Comparisons are strict, so with zero tolerance boxes that only touch do not overlap; a box
    // at x 0, width 10, against bounds at x 12 overlaps with tolerance 3, as 12 - 3 = 9 < 10.
    return box.getX() < bounds.x + bounds.width + tolerance
        && bounds.x - tolerance < box.getX() + box.getWidth()
        && box.getY() < bounds.y + bounds.height + tolerance
        && bounds.y - tolerance < box.getY() + box.getHeight();
  }
}
