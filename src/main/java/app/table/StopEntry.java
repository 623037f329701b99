package app.table;

/**
 * A pointer coordinate at which the segment from one anchor to another becomes axis-parallel;
 * stops are ordered by it.
 */
public class StopEntry implements Comparable, SnapTarget {
  final double position;

  /**
   * The stop for the segment from the first anchor to the second.
   */
  public StopEntry(double position, Anchor from, Anchor to) {
    this.position = position;
  }

  public int compareTo(Object o) {
    return Double.compare(position, ((StopEntry) o).position);
  }

  /**
   * An offer of weight 1 for x when vertical, else for y.
   */
  public SnapResult toSnap(boolean vertical) {
    return SnapResult.create(1.0, this, vertical, position);
  }
}
