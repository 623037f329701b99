package app.table;

/**
 * An item of a sweep, ordered by where the sweep meets it.
 */
abstract class SweepItem implements Comparable {
  abstract double at();

  public int compareTo(Object o) {
    return Double.compare(at(), ((SweepItem) o).at());
  }
}
