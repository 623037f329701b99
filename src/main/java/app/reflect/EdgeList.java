package app.reflect;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

/**
 * A list of edges.
 */
public class EdgeList extends ArrayList<Edge> {
  public EdgeList() {
  }

  public EdgeList(Edge... edges) {
    super(Arrays.asList(edges));
  }

  public EdgeList(Collection<? extends Edge> edges) {
    super(edges);
  }

  public EdgeCursor edges() {
    return new EdgeCursor(this);
  }

  /** A cursor over the edges, under another name. */
  public EdgeCursor build() {
    return edges();
  }
}
