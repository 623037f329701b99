package app.util;

import java.util.Comparator;
import java.util.TreeSet;

/**
 * A sorted collection that keeps equal values in the order they were added and hands out entries
 * that lead to their neighbours.
 */
public class SweepTree {
  final TreeSet<TreeEntry> entries;
  private long added;

  /**
   * A tree of Comparable values in their natural order.
   */
  public SweepTree() {
    this(null);
  }

  public SweepTree(Comparator order) {
    final Comparator values = order != null ? order : Comparator.naturalOrder();
    entries = new TreeSet<TreeEntry>(new Comparator<TreeEntry>() {
      public int compare(TreeEntry a, TreeEntry b) {
        int c = values.compare(a.value, b.value);
        return c != 0 ? c : Long.compare(a.seq, b.seq);
      }
    });
  }

  protected TreeEntry newEntry(Object value, long seq) {
    return new TreeEntry(this, value, seq);
  }

  public TreeEntry add(Object value) {
    TreeEntry e = newEntry(value, added++);
    entries.add(e);
    return e;
  }

  public void remove(TreeEntry entry) {
    entries.remove(entry);
  }

  public int size() {
    return entries.size();
  }

  public TreeEntry first() {
    return entries.isEmpty() ? null : entries.first();
  }

  /**
   * The last entry not after the value, or null.
   */
  public TreeEntry floor(Object value) {
    return entries.floor(newEntry(value, Long.MAX_VALUE));
  }

  /**
   * The first entry not before the value, or null.
   */
  public TreeEntry ceiling(Object value) {
    return entries.ceiling(newEntry(value, Long.MIN_VALUE));
  }

  /**
   * The last entry before the value, or null.
   */
  protected TreeEntry lower(Object value) {
    return entries.lower(newEntry(value, Long.MIN_VALUE));
  }
}
