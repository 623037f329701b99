package app.util;

/**
 * An entry of a {@link SweepTree}; it leads to its neighbours in the tree's order.
 */
public class TreeEntry {
  final SweepTree tree;
  final Object value;
  final long seq;

  protected TreeEntry(SweepTree tree, Object value, long seq) {
    this.tree = tree;
    this.value = value;
    this.seq = seq;
  }

  public Object value() {
    return value;
  }

  /**
   * The following entry, or null; it may be asked of an entry that was removed.
   */
  public TreeEntry next() {
    return tree.entries.higher(this);
  }

  public TreeEntry previous() {
    return tree.entries.lower(this);
  }
}
