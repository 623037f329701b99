package app.table;

import app.geom.Point;
import java.util.List;

/**
 * An offer to move the dragged point on one axis to a value, with a weight; the weightiest offer
 * on each axis wins.
 */
public class SnapResult {
  /**
   * No offer; its weight is 0.
   */
  public static final SnapResult NONE = new SnapResult(0, null, false, 0);

  final double weight;
  final SnapTarget target;
  final boolean horizontal;
  final double value;

  protected SnapResult(double weight, SnapTarget target, boolean horizontal, double value) {
    this.weight = weight;
    this.target = target;
    this.horizontal = horizontal;
    this.value = value;
  }

  /**
   * An offer for x when horizontal, else for y.
   */
  public static SnapResult create(double weight, SnapTarget target, boolean horizontal, double value) {
    return new SnapResult(weight, target, horizontal, value);
  }

  /**
   * The same as create; the key names the item whose line is snapped to, and offers are compared
   * by weight alone.
   */
  public static SnapResult createWithKey(double weight, SnapTarget target, boolean horizontal, double value,
      Object key) {
    return create(weight, target, horizontal, value);
  }

  public double getDistance() {
    return weight;
  }

  /**
   * Adds the offers this result makes at the dragged point: itself.
   */
  protected void collect(Point p, List targets) {
    targets.add(this);
  }
}
