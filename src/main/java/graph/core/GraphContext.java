package graph.core;

import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.EdgeList;
import app.reflect.Node2;
import app.reflect.NodeList;
import app.table.Graph;

import java.util.LinkedList;

/**
 * Takes nodes and edges out of a graph for a while; close puts them all back where they were.
 */
public class GraphContext {
  private final Graph graph;
  /** What was removed, the latest first, each with the index it had. */
  private final LinkedList<Object[]> removed = new LinkedList<Object[]>();

  public GraphContext(Graph graph) {
    this.graph = graph;
  }

  public Graph getGraph() {
    return graph;
  }

  public void storeEdges(EdgeList list) {
    for (Edge e : list) {
      if (graph.contains(e)) {
        remove(e);
      }
    }
  }

  /**
   * Removes the nodes, and the edges still at them.
   */
  public void storeNodes(NodeList list) {
    for (Node2 n : list) {
      if (graph.contains(n)) {
        for (EdgeCursor ec = n.edges(); ec.ok(); ec.next()) {
          remove(ec.edge());
        }
        removed.push(new Object[]{n, graph.indexOf(n)});
        graph.removeNode(n);
      }
    }
  }

  private void remove(Edge e) {
    removed.push(new Object[]{e, graph.indexOf(e)});
    graph.removeEdge(e);
  }

  /**
   * Puts back every stored node and edge, in the reverse order of their removal, so that each
   * takes its old index again.
   */
  public void close() {
    while (!removed.isEmpty()) {
      Object[] r = removed.pop();
      if (r[0] instanceof Node2) {
        graph.reinsertNode((Node2) r[0], (Integer) r[1]);
      } else {
        graph.reinsertEdge((Edge) r[0], (Integer) r[1]);
      }
    }
  }
}
