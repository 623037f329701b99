package graph.linestyle;

import app.table.Graph;

import java.util.Collections;
import java.util.List;

/**
 * Sorts nodes of a graph by their index in it, then by their z-order.
 */
public class NodeSorter {
  private final Graph graph;

  public NodeSorter(Graph graph) {
    this.graph = graph;
  }

  public void sort(List nodes) {
    Collections.sort(nodes, new NodeOrderComparator(this, graph));
  }
}
