/*
 * An ArrayList of nodes that can be filled from a cursor and read back through one.
 */
package app.reflect;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A list of nodes.
 */
public class NodeList extends ArrayList<Node2> {
  public NodeList() {
  }

  public NodeList(Collection<? extends Node2> nodes) {
    super(nodes);
  }

  public NodeList(NodeCursor nc) {
    // The cursor is rewound first, so all its nodes are copied, and it is left past its end.
    for (nc.toFirst(); nc.ok(); nc.next()) {
      add(nc.node());
    }
  }

  public NodeCursor nodes() {
    return new NodeCursor(this);
  }

  public Node2 firstNode() {
    return isEmpty() ? null : get(0);
  }

  /**
   * Removes and returns the first node.
   */
  public Node2 popNode() {
    return remove(0);
  }
}
