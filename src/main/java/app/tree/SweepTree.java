package app.tree;

/**
 * A sorted tree that is searched before it is added to: find gives the last entry below a key and
 * lastEntry the entry that search stopped at, the first one not below it. insert adds a value
 * beside such an entry; since the search placed it there, the value goes to its sorted place.
 */
public class SweepTree extends app.util.SweepTree {
  private TreeEntry last;

  protected app.util.TreeEntry newEntry(Object value, long seq) {
    return new TreeEntry(this, value, seq);
  }

  public TreeEntry find(Object key) {
    last = (TreeEntry) ceiling(key);
    return (TreeEntry) lower(key);
  }

  public TreeEntry lastEntry() {
    return last;
  }

  public void insert(TreeEntry at, Object value) {
    add(value);
  }
}
