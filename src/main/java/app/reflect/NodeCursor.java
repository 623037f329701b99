/*
 * Copies the given nodes into its own list and walks them by an index that starts at 0 and only
 * toFirst resets; past the end, node() fails as the list's get does.
 */
package app.reflect;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Walks a fixed sequence of nodes. Both ok/node/next and hasNext/current/moveNext work.
 */
public class NodeCursor {
  private final List<Node2> nodes;
  private int index;

  public NodeCursor(Collection<? extends Node2> nodes) {
    this.nodes = new ArrayList<Node2>(nodes);
  }

  public boolean ok() {
    return index < nodes.size();
  }

  public Node2 node() {
    return nodes.get(index);
  }

  public void next() {
    index++;
  }

  public boolean hasNext() {
    return ok();
  }

  public Node2 current() {
    return node();
  }

  public void moveNext() {
    next();
  }

  public void toFirst() {
    index = 0;
  }

  public int size() {
    return nodes.size();
  }
}
