package app.layout.edge;

import app.reflect.CellList;

/**
 * Keeps values ordered by ascending weight; values of equal weight keep their insertion order.
 */
public class Ordering {
  private final SortedTree tree = new SortedTree(this, new KeyComparator());

  public void add(double weight, Object value) {
    tree.insert(weight, value);
  }

  /**
   * Removes a value stored under this weight and returns it, or null if there is none.
   */
  public Object remove(double weight, Object value) {
    return tree.remove(weight, value);
  }

  /**
   * The values by ascending weight.
   */
  public CellList values() {
    return tree.toList();
  }
}
