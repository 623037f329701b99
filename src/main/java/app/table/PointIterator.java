package app.table;

import java.util.ArrayList;
import java.util.List;

/**
 * Walks the bends of a {@link Route} as they were when it was made.
 */
public class PointIterator {
  private final List<RoutePoint> points;
  private int index;

  PointIterator(List<RoutePoint> points) {
    this.points = new ArrayList<RoutePoint>(points);
  }

  public boolean hasNext() {
    return index < points.size();
  }

  public RoutePoint next() {
    return points.get(index++);
  }
}
