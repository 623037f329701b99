package app.tree;

/**
 * An entry of an {@link SweepTree}.
 */
public class TreeEntry extends app.util.TreeEntry {
  TreeEntry(SweepTree tree, Object value, long seq) {
    super(tree, value, seq);
  }

  public Object getValue() {
    return value();
  }

  public TreeEntry next() {
    return (TreeEntry) super.next();
  }
}
