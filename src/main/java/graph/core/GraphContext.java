package graph.core;

import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.EdgeList;
import app.reflect.Node2;
import app.reflect.NodeList;
import app.table.Graph;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes nodes and edges out of a graph for a while; close puts them all back.
 */
public class GraphContext {
  private final Graph graph;
  private final List<Node2> nodes = new ArrayList<Node2>();
  private final List<Edge> edges = new ArrayList<Edge>();

  public GraphContext(Graph graph) {
    this.graph = graph;
  }

  public Graph getGraph() {
    return graph;
  }

  public void storeEdges(EdgeList list) {
    for (Edge e : list) {
      if (graph.contains(e)) {
        graph.removeEdge(e);
        edges.add(e);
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
          edges.add(ec.edge());
        }
        graph.removeNode(n);
        nodes.add(n);
      }
    }
  }

  /**
   * Puts back every stored node, then every stored edge.
   */
  public void close() {
    for (Node2 n : nodes) {
      graph.reinsertNode(n);
    }
    for (Edge e : edges) {
      graph.reinsertEdge(e);
    }
    nodes.clear();
    edges.clear();
  }
}
