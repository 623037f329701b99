package app.table;

/**
 * The span layout of a segment at a sortable coordinate, placed at a ratio between the layouts it
 * joins.
 */
public class CoordinateSpanLayout implements SpanLayout {
  private final boolean vertical;
  private final double coordinate;

  public CoordinateSpanLayout(SortableCoordinate owner, double ratio, LayoutItem from, boolean vertical,
      double coordinate, LayoutItem to) {
    this.vertical = vertical;
    this.coordinate = coordinate;
  }

  public double getCoordinate() {
    return coordinate;
  }

  public boolean isVertical() {
    return vertical;
  }
}
