package app.util;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Sorts sweep items, keeping equal items in their order.
 */
public class SweepSorter {
  /**
   * Sorts by the order, or by the items' natural order when it is null.
   */
  public static void sort(List items, Comparator order) {
    Collections.sort(items, order);
  }
}
