package app.reflect;

import app.table.Graph;

import java.util.List;

/**
 * A directed edge of a {@link Graph}.
 */
public class Edge {
  Graph graph;
  Node2 source;
  Node2 target;

  public Edge(Graph graph, Node2 source, Node2 target) {
    this.graph = graph;
    this.source = source;
    this.target = target;
  }

  /**
   * The graph that holds this edge, or null while the edge is taken out of it.
   */
  public Graph getGraph() {
    return graph;
  }

  public void setGraph(Graph graph) {
    this.graph = graph;
  }

  public Node2 getSource() {
    return source;
  }

  public Node2 getTarget() {
    return target;
  }

  public Node2 source() {
    return source;
  }

  public Node2 target() {
    return target;
  }

  /**
   * The end of this edge that is not the given one.
   */
  public Node2 opposite(Node2 n) {
    return n == source ? target : source;
  }

  public boolean isSelfLoop() {
    return source == target;
  }

  /**
   * The next edge leaving the source, or null for the last.
   */
  public Edge nextOutEdge() {
    return after(source.outList);
  }

  /**
   * The next edge entering the target, or null for the last.
   */
  public Edge nextInEdge() {
    return after(target.inList);
  }

  private Edge after(List<Edge> list) {
    int i = list.indexOf(this);
    return i >= 0 && i + 1 < list.size() ? list.get(i + 1) : null;
  }

  /**
   * Hooks this edge into the edge lists of its ends.
   */
  public void attach() {
    source.outList.add(this);
    target.inList.add(this);
  }

  /**
   * Takes this edge out of the edge lists of its ends.
   */
  public void detach() {
    source.outList.remove(this);
    target.inList.remove(this);
  }

  /**
   * Moves the ends of a detached edge.
   */
  public void setEnds(Node2 source, Node2 target) {
    this.source = source;
    this.target = target;
  }

  public String toString() {
    return "edge " + source + " -> " + target;
  }

  public Node2 getSourceNode() {
    return source;
  }

  public Node2 getTargetNode() {
    return target;
  }

  public Edge getNextSourceEdge() {
    return nextOutEdge();
  }

  public Edge getNextTargetEdge() {
    return nextInEdge();
  }

  /** Whether the edge starts and ends at the same node, under another name. */
  public boolean isLocked() {
    return isSelfLoop();
  }

  public Node2 getStartNode() {
    return source;
  }

  public Node2 getEndNode() {
    return target;
  }
}
