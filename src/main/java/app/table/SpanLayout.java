package app.table;

/**
 * The layout of an edge segment that spans across at one coordinate.
 */
public interface SpanLayout extends LayoutItem {
  double getCoordinate();

  boolean isVertical();
}
