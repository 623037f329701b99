package app.table;

import java.util.Objects;

/**
 * An edge label model that slides labels along the route and turns them with it: the label's
 * anchor ratios, its angle, the density of candidate places and the distance from the route.
 */
public class RotatingSliderModel {
  private double anchorRatioX = 0.5;
  private double anchorRatioY = 0.5;
  private double angle;
  private double density = 1.0;
  private double distance;

  public double getAnchorRatioX() {
    return anchorRatioX;
  }

  public void setAnchorRatioX(double anchorRatioX) {
    this.anchorRatioX = anchorRatioX;
  }

  public double getAnchorRatioY() {
    return anchorRatioY;
  }

  public void setAnchorRatioY(double anchorRatioY) {
    this.anchorRatioY = anchorRatioY;
  }

  public double getAngle() {
    return angle;
  }

  public void setAngle(double angle) {
    this.angle = angle;
  }

  public double getDensity() {
    return density;
  }

  public void setDensity(double density) {
    this.density = density;
  }

  public double getDistance() {
    return distance;
  }

  public void setDistance(double distance) {
    this.distance = distance;
  }

  public boolean equals(Object o) {
    if (!(o instanceof RotatingSliderModel)) {
      return false;
    }
    RotatingSliderModel m = (RotatingSliderModel) o;
    return m.anchorRatioX == anchorRatioX && m.anchorRatioY == anchorRatioY && m.angle == angle
        && m.density == density && m.distance == distance;
  }

  public int hashCode() {
    return Objects.hash(anchorRatioX, anchorRatioY, angle, density, distance);
  }
}
