package app.table;

/**
 * A point of an edge mode that the user drags, such as a bend or the control point of a curve.
 */
public class Handle extends RoutePoint {
  private final EdgeMode owner;
  private boolean active = true;

  public Handle(EdgeMode owner, double x, double y) {
    super(x, y);
    this.owner = owner;
    route = owner;
  }

  /**
   * An inactive handle can still be moved, but its mode does not reshape to it.
   */
  public boolean isActive() {
    return active;
  }

  public void setActive(boolean active) {
    this.active = active;
  }

  /**
   * Drags this handle to (x, y); its mode then adapts its shape to the new place.
   */
  public void moveTo(double x, double y) {
    super.moveTo(x, y);
    owner.updateHandle(this, x, y);
    owner.fireChanged();
  }
}
