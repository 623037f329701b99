/*
 * Copies the given edges into its own list and walks them by an index from 0, so later changes to
 * the source collection do not move it; the other method names all lead to ok, edge and next.
 */
package app.reflect;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Walks a fixed sequence of edges. Both ok/edge/next and hasNext/current/moveNext work.
 */
public class EdgeCursor {
  private final List<Edge> edges;
  private int index;

  public EdgeCursor(Collection<? extends Edge> edges) {
    this.edges = new ArrayList<Edge>(edges);
  }

  public boolean ok() {
    return index < edges.size();
  }

  public Edge edge() {
    return edges.get(index);
  }

  public void next() {
    index++;
  }

  public boolean hasNext() {
    return ok();
  }

  public Edge current() {
    return edge();
  }

  public void moveNext() {
    next();
  }

  public void toFirst() {
    index = 0;
  }

  public int size() {
    return edges.size();
  }

  public boolean hasMore() {
    return ok();
  }

  public void advance() {
    next();
  }
}
