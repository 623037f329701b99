package b.d.a;

import java.util.HashMap;
import java.util.Map;

import app.reflect.DataHolder;
import app.table.Graph;
import app.table.ItemModel;
import app.reflect.Node2;
import b.base.ValueProvider;

/**
 * The grouping of a graph's nodes: the parent of each node, and which nodes are groups (those
 * with children).
 */
public class CopyHelper {
  private final DataHolder graph;

  private final Map<Node2, Node2> parents = new HashMap<Node2, Node2>();

  /** Makes an empty grouping of {@code graph}; {@link ItemModel#setHelper} gives it to the graph. */
  public CopyHelper(DataHolder graph) {
    this.graph = graph;
  }

  /** The grouping that the graph holds, or null. */
  public static CopyHelper helperOf(DataHolder graph) {
    return graph instanceof ItemModel ? ((ItemModel) graph).getHelper() : null;
  }

  /** Puts {@code child} into the group {@code parent}. */
  public void connect(Node2 child, Node2 parent) {
    parents.put(child, parent);
  }

  /** The group that holds the node, or null for a top-level node. */
  public Node2 getParent(Node2 node) {
    return parents.get(node);
  }

  /** Marks group nodes: true for each node that holds another node. */
  public ValueProvider getGroupProvider() {
    return new Provider() {
      public Object get(Object node) {
        return Boolean.valueOf(parents.containsValue(node));
      }
    };
  }

  /** Answers for each node its id: the node itself. */
  public ValueProvider getNodeIdProvider() {
    return new Provider() {
      public Object get(Object node) {
        return node;
      }
    };
  }

  /** Answers for each node the id of its parent: the parent node, or null. */
  public ValueProvider getParentIdProvider() {
    return new Provider() {
      public Object get(Object node) {
        return parents.get(node);
      }
    };
  }

  /** Takes the node out of its graph's selection. */
  public void unselect(Node2 node) {
    ((Graph) graph).setSelected(node, false);
  }

  private abstract static class Provider implements ValueProvider {
    public boolean getBool(Object node) {
      return Boolean.TRUE.equals(get(node));
    }
  }
}
