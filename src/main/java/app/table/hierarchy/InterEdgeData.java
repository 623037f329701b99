package app.table.hierarchy;

import app.reflect.Edge;
import app.reflect.Node2;

import java.util.HashMap;
import java.util.Map;

/**
 * The ends that edges stand for across nested graphs: for each recorded edge its real start and
 * end node, which may lie in another graph than the edge, and a map of further data.
 */
public class InterEdgeData {
  private final Map<Edge, Entry> entries = new HashMap<Edge, Entry>();

  private static class Entry {
    Node2 start;
    Node2 end;
    final Map<Object, Object> data = new HashMap<Object, Object>();
  }

  public boolean contains(Edge e) {
    return entries.containsKey(e);
  }

  public Node2 getStartNode(Edge e) {
    return entries.get(e).start;
  }

  public Node2 getEndNode(Edge e) {
    return entries.get(e).end;
  }

  /** The further data of a recorded edge. */
  public Map<Object, Object> dataOf(Edge e) {
    return entries.get(e).data;
  }

  /** Records the real ends of an edge. */
  public void putEnds(Edge e, Node2 start, Node2 end) {
    Entry entry = entries.get(e);
    if (entry == null) {
      entries.put(e, entry = new Entry());
    }
    entry.start = start;
    entry.end = end;
  }

  /**
   * Changes the real ends of an edge; an end that lies in the edge's graph becomes the edge's end
   * there too.
   */
  public void setEnds(Edge e, Node2 start, Node2 end) {
    putEnds(e, start, end);
    Node2 s = start.getGraph() == e.getGraph() ? start : e.getSource();
    Node2 t = end.getGraph() == e.getGraph() ? end : e.getTarget();
    if (s != e.getSource() || t != e.getTarget()) {
      e.getGraph().reconnectEdge(e, s, t);
    }
  }
}
