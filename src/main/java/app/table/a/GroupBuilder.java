package app.table.a;

import app.reflect.Node2;
import app.reflect.NodeList;
import app.table.CompositeBox;
import app.table.Graph;
import b.d.a.CopyHelper;

/**
 * The grouping of a graph that can make group nodes: each group node gets a composite box with a
 * group look and a folder look, and when finished the graph's label map holds its content.
 */
public class GroupBuilder extends CopyHelper {
  private final Graph graph;

  /** Makes the grouping of the graph and installs it as the graph's helper. */
  public GroupBuilder(Graph graph) {
    super(graph);
    this.graph = graph;
    graph.setHelper(this);
  }

  /**
   * Makes a group node inside the given parent: a group node, or the graph for the top level.
   */
  public Node2 create(Object parent) {
    Node2 group = graph.createNode();
    graph.setNodeBox(group, new CompositeBox(graph, group, new FlaggedBox(graph, group),
        new FlaggedBox(graph, group)));
    if (parent instanceof Node2) {
      connect(group, (Node2) parent);
    }
    return group;
  }

  /**
   * The innermost group that holds all the nodes, or the graph if none does.
   */
  public Object keyFor(NodeList nodes) {
    for (Node2 p = nodes.isEmpty() ? null : getParent(nodes.firstNode()); p != null; p = getParent(p)) {
      if (holdsAll(p, nodes)) {
        return p;
      }
    }
    return graph;
  }

  private boolean holdsAll(Node2 group, NodeList nodes) {
    for (Node2 n : nodes) {
      Node2 p = getParent(n);
      while (p != null && p != group) {
        p = getParent(p);
      }
      if (p == null) {
        return false;
      }
    }
    return true;
  }

  /** Puts the nodes into the group. */
  public void attach(NodeList nodes, Node2 group) {
    for (Node2 n : nodes) {
      connect(n, group);
    }
  }

  /**
   * Records the group's content in the label map: a graph of copies of its children's boxes.
   */
  public void finish(Node2 group) {
    Graph content = new Graph();
    for (Node2 n : graph.getNodeArray()) {
      if (getParent(n) == group) {
        content.addNode(n);
      }
    }
    graph.getLabelMap().put(group, content);
  }
}
