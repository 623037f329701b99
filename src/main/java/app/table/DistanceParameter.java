package app.table;

import app.layout.ModelParameter;

/**
 * A model parameter that keeps a label at a distance from its owner.
 */
public class DistanceParameter implements ModelParameter {
  private final double distance;

  public DistanceParameter(double distance) {
    this.distance = distance;
  }

  public double getDistance() {
    return distance;
  }
}
