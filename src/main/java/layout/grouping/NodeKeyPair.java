package layout.grouping;

import app.reflect.Node2;

/**
 * Value object that combines an {@link Object} key with a {@link Node2}.
 */
class NodeKeyPair {

  /**
   * Both fields are final, so the hash stays stable while the pair is used as a map key.
   */
  private final Object key;
  private final Node2 node;

  /**
   * Creates a new instance.
   * @param key the key of this pair
   * @param node the node of this pair
   */
  NodeKeyPair(Object key, Node2 node) {
    this.key = key;
    this.node = node;
  }

  public boolean equals(Object that) {
    if (this == that) {
      return true;
    }
    if (that == null || getClass() != that.getClass()) {
      return false;
    }
    NodeKeyPair other = (NodeKeyPair) that;
    // key and node must be non-null. equals and hashCode both use the two fields and must stay
    // consistent.
    return this.key.equals(other.key) && this.node.equals(other.node);
  }

  public int hashCode() {
    return 31 * this.key.hashCode() + this.node.hashCode();
  }
}
