package app.layout.edge;

/**
 * A node of a {@link SortedTree}: a weight, its value and the two subtrees.
 */
class Node {
  private final double weight;
  private final Object value;
  private Node left;
  private Node right;

  Node(Ordering owner, double weight, Object value) {
    this.weight = weight;
    this.value = value;
  }

  static double weight(Node n) {
    return n.weight;
  }

  static Object value(Node n) {
    return n.value;
  }

  static Node left(Node n) {
    return n.left;
  }

  static Node right(Node n) {
    return n.right;
  }

  static void setLeft(Node n, Node child) {
    n.left = child;
  }

  static void setRight(Node n, Node child) {
    n.right = child;
  }
}
