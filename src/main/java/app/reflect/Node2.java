package app.reflect;

import app.table.Graph;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of a {@link Graph}. It knows its incoming and outgoing edges.
 */
public class Node2 implements Node {
  Graph graph;
  final List<Edge> outList = new ArrayList<Edge>();
  final List<Edge> inList = new ArrayList<Edge>();

  public Node2(Graph graph) {
    this.graph = graph;
  }

  /**
   * The graph that holds this node, or null while the node is taken out of it.
   */
  public Graph getGraph() {
    return graph;
  }

  public void setGraph(Graph graph) {
    this.graph = graph;
  }

  public int index() {
    return graph == null ? -1 : graph.indexOf(this);
  }

  public EdgeCursor outEdges() {
    return new EdgeCursor(outList);
  }

  public EdgeCursor inEdges() {
    return new EdgeCursor(inList);
  }

  public EdgeCursor edges() {
    List<Edge> all = new ArrayList<Edge>(outList);
    for (Edge e : inList) {
      if (!e.isSelfLoop()) {
        all.add(e);
      }
    }
    return new EdgeCursor(all);
  }

  public Edge firstOutEdge() {
    return outList.isEmpty() ? null : outList.get(0);
  }

  public Edge firstInEdge() {
    return inList.isEmpty() ? null : inList.get(0);
  }

  public String toString() {
    return "node " + index();
  }

  /**
   * The graph that holds this node, as the model of its items.
   */
  public Graph getItem() {
    return graph;
  }

  /**
   * The first edge leaving this node; {@link Edge#getNextSourceEdge()} leads to the others.
   */
  public Edge getSourceEdge() {
    return firstOutEdge();
  }

  /**
   * The first edge entering this node; {@link Edge#getNextTargetEdge()} leads to the others.
   */
  public Edge getTargetEdge() {
    return firstInEdge();
  }
}
