package app.table;

import java.util.ArrayList;
import java.util.List;

/**
 * Walks the bends of a {@link Route} as they were when it was made, as an iterator or as a
 * cursor that can also walk backward.
 */
public class PointIterator implements PathCursor {
  private final List<RoutePoint> points;
  private int index;
  private int step = 1;
  private boolean stepped;

  PointIterator(List<RoutePoint> points) {
    this.points = new ArrayList<RoutePoint>(points);
  }

  public boolean hasNext() {
    return index >= 0 && index < points.size();
  }

  /**
   * The bend under the cursor; the cursor then steps on in its direction, so that a following
   * {@link #moveNext()} or {@link #movePrevious()} does not step again.
   */
  public RoutePoint next() {
    RoutePoint p = points.get(index);
    index += step;
    stepped = true;
    return p;
  }

  /** Steps forward, unless {@link #next()} has just stepped. */
  public void moveNext() {
    if (!stepped) {
      index++;
    }
    stepped = false;
  }

  /** Steps backward, unless {@link #next()} has just stepped. */
  public void movePrevious() {
    if (!stepped) {
      index--;
    }
    stepped = false;
  }

  /** Puts the cursor on the last bend, walking backward from there. */
  public void moveToEnd() {
    index = points.size() - 1;
    step = -1;
    stepped = false;
  }

  public boolean hasMore() {
    return hasNext();
  }

  public RoutePoint current() {
    return points.get(index);
  }

  public void advance() {
    index++;
  }
}
