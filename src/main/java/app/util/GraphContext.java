package app.util;

import app.reflect.DataHolder;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Marks of the nodes and edges a traversal reaches. While open it is registered on its graph data
 * under {@link #MARK_KEY}, so a layouter can read the marks there.
 */
public class GraphContext extends DataProviderAdapter {
  public static final Object MARK_KEY = "app.util.GraphContext.MARK_KEY";

  private final DataHolder base;
  private final Map<Object, Boolean> marks = new HashMap<Object, Boolean>();

  public GraphContext(DataHolder base) {
    this.base = base;
    base.addDataProvider(MARK_KEY, this);
  }

  /**
   * Drops all marks.
   */
  public void reset() {
    marks.clear();
  }

  public void markNode(Object node, boolean flag) {
    marks.put(node, Boolean.valueOf(flag));
  }

  public void markNodes(Collection<?> nodes, boolean flag) {
    for (Object n : nodes) {
      markNode(n, flag);
    }
  }

  public void markEdge(Object edge) {
    marks.put(edge, Boolean.TRUE);
  }

  /**
   * Takes the marks off the graph data.
   */
  public void complete() {
    base.removeDataProvider(MARK_KEY);
  }

  /**
   * The mark of the node or edge, or null when it is not marked.
   */
  public Object get(Object item) {
    return marks.get(item);
  }

  public boolean getBool(Object item) {
    return Boolean.TRUE.equals(marks.get(item));
  }
}
