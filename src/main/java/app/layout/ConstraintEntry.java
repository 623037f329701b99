package app.layout;

/**
 * A port constraint of a {@link PortConstraintSet} with its weight.
 */
public class ConstraintEntry {
  private final PortConstraint constraint;
  private final int weight;

  ConstraintEntry(PortConstraint constraint, int weight) {
    this.constraint = constraint;
    this.weight = weight;
  }

  public PortConstraint getConstraint() {
    return constraint;
  }

  public int getWeight() {
    return weight;
  }
}
