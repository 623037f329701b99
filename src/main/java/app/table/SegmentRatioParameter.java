package app.table;

import java.util.Objects;

/**
 * Where a {@link RotatingSliderModel} puts an edge label: at a ratio along one segment of the
 * route (-1 for none).
 */
public class SegmentRatioParameter {
  private final double ratio;
  private final int segment;

  public SegmentRatioParameter(double ratio, int segment) {
    this.ratio = ratio;
    this.segment = segment;
  }

  public double getRatio() {
    return ratio;
  }

  public int getSegment() {
    return segment;
  }

  public boolean equals(Object o) {
    return o instanceof SegmentRatioParameter && ((SegmentRatioParameter) o).ratio == ratio
        && ((SegmentRatioParameter) o).segment == segment;
  }

  public int hashCode() {
    return Objects.hash(ratio, segment);
  }
}
