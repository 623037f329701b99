package layout.grouping;

import app.layout.LayoutGraph;
import app.reflect.DataProvider;
import app.reflect.Edge;
import app.reflect.Node2;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One run of a {@link GroupingContext}: the data providers it swaps in for its core layouter,
 * with the old ones to put back.
 */
class GroupingSession {
  private final LayoutGraph graph;
  private final Map<Object, DataProvider> saved = new LinkedHashMap<Object, DataProvider>();

  GroupingSession(LayoutGraph graph) {
    this.graph = graph;
  }

  /**
   * Swaps in the {@link EdgeMapper}'s views of the edge data for the redirected edges; without an
   * edge selection every edge counts as selected.
   */
  void mapEdges(Map<Edge, Node2> originalSources, Map<Edge, Node2> originalTargets) {
    DataProvider selected = graph.getDataProvider(GroupingContext.SELECTED_EDGES_KEY);
    new EdgeMapper(graph, originalSources, originalTargets,
        selected != null ? selected : new TrueProvider(this)).install(this);
  }

  /**
   * Registers the provider under the key (removes it for null) until {@link #restore()}.
   */
  void replace(Object key, DataProvider provider) {
    if (!saved.containsKey(key)) {
      saved.put(key, graph.getDataProvider(key));
    }
    if (provider == null) {
      graph.removeDataProvider(key);
    } else {
      graph.addDataProvider(key, provider);
    }
  }

  void restore() {
    for (Map.Entry<Object, DataProvider> entry : saved.entrySet()) {
      if (entry.getValue() == null) {
        graph.removeDataProvider(entry.getKey());
      } else {
        graph.addDataProvider(entry.getKey(), entry.getValue());
      }
    }
    saved.clear();
  }
}
