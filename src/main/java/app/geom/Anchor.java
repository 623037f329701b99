package app.geom;

/**
 * The place where a handle sits in world coordinates.
 */
public final class Anchor {
  private final Point point;

  public Anchor(Point point) {
    this.point = point;
  }

  public Point getPoint() {
    return point;
  }
}
