package app.table;

import java.util.Comparator;

/**
 * Orders the open lines of a distance sweep from the highest level down.
 */
class SweepComparator implements Comparator {
  SweepComparator(SnapGuideOverlay overlay) {
  }

  public int compare(Object a, Object b) {
    return Double.compare(((SweepEvent) b).level, ((SweepEvent) a).level);
  }
}
