package layout.grouping;

import app.layout.EdgePortSpec;
import app.layout.LayoutGraph;
import app.layout.PortConstraint;
import app.reflect.DataProvider;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.IdMap;
import app.reflect.Node2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * The edge data a core layouter sees while a {@link GroupingContext} has redirected edges: port
 * constraints that keep the redirected ends where they are, edge group ids that bundle the edges
 * of each former end node, and the edge selection. An edge in the forward map is a stand-in for
 * the edge it maps to and answers with that edge's data when the backward map names it as its
 * own carrier.
 */
class EdgeMapper {
  /**
   * Data key that maps each edge to the id of the edge group at its source.
   */
  static final Object SOURCE_GROUP_KEY = "layout.grouping.EdgeMapper.SOURCE_GROUP_KEY";
  /**
   * Data key that maps each edge to the id of the edge group at its target.
   */
  static final Object TARGET_GROUP_KEY = "layout.grouping.EdgeMapper.TARGET_GROUP_KEY";

  private final Map<Edge, Edge> forwardEdges = new HashMap<Edge, Edge>();
  private final Map<Edge, Edge> backwardEdges = new HashMap<Edge, Edge>();
  private final IdMap sourceMapping = new IdMap();
  private final IdMap targetMapping = new IdMap();
  private final DataProvider proxyMapping;
  private final DataProvider fallbackSourceIds;
  private final DataProvider fallbackTargetIds;
  private final IdMap sourceIds = new IdMap();
  private final IdMap targetIds = new IdMap();

  /**
   * Collects the port constraints of all edges, pinning the redirected ends to their current
   * points, and gives each redirected end its former end node as edge group id.
   * @param proxyMapping the edge selection
   */
  EdgeMapper(LayoutGraph graph, Map<Edge, Node2> originalSources, Map<Edge, Node2> originalTargets,
      DataProvider proxyMapping) {
    this.proxyMapping = proxyMapping;
    this.fallbackSourceIds = graph.getDataProvider(SOURCE_GROUP_KEY);
    this.fallbackTargetIds = graph.getDataProvider(TARGET_GROUP_KEY);
    for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
      Edge e = ec.edge();
      boolean atSource = originalSources.containsKey(e);
      boolean atTarget = originalTargets.containsKey(e);
      if (!atSource && !atTarget) {
        sourceMapping.put(e, PortConstraints.getPortConstraints(graph, e, true));
        targetMapping.put(e, PortConstraints.getPortConstraints(graph, e, false));
        continue;
      }
      Collection src = pin(graph, e, true, atSource);
      Collection tgt = pin(graph, e, false, atTarget);
      if (e.isSelfLoop()) {
        src = src != null ? src : new ArrayList();
        tgt = tgt != null ? tgt : new ArrayList();
        PortConstraints.normalizePorts(graph, e, src, tgt);
      }
      sourceMapping.put(e, src);
      targetMapping.put(e, tgt);
      if (atSource) {
        sourceIds.put(e, originalSources.get(e));
      }
      if (atTarget) {
        targetIds.put(e, originalTargets.get(e));
      }
    }
  }

  /**
   * A copy of the end's port constraints, with a fixed one at the end's point if it was
   * redirected.
   */
  private static Collection pin(LayoutGraph graph, Edge e, boolean atSource, boolean redirected) {
    Collection constraints = PortConstraints.copyPortCollection(e,
        graph.getDataProvider(atSource ? PortConstraint.SOURCE_KEY : PortConstraint.TARGET_KEY));
    return PortConstraints.addPortConstraint(graph, e,
        redirected ? new EdgePortSpec(0, true) : null, constraints, atSource);
  }

  /**
   * Swaps the views of this mapper in for the graph's edge data.
   */
  void install(GroupingSession session) {
    session.replace(PortConstraint.SOURCE_KEY, new SourceEdgeMapping(this));
    session.replace(PortConstraint.TARGET_KEY, new TargetEdgeMapping(this));
    session.replace(GroupingContext.SELECTED_EDGES_KEY, new ProxyEdgeMapping(this));
    session.replace(SOURCE_GROUP_KEY, new SourceIdMapping(this, sourceIds));
    session.replace(TARGET_GROUP_KEY, new TargetIdMapping(this, targetIds));
  }

  static Map<Edge, Edge> getForwardEdges(EdgeMapper mapper) {
    return mapper.forwardEdges;
  }

  static Map<Edge, Edge> getBackwardEdges(EdgeMapper mapper) {
    return mapper.backwardEdges;
  }

  static DataProvider getSourceMapping(EdgeMapper mapper) {
    return mapper.sourceMapping;
  }

  static DataProvider getTargetMapping(EdgeMapper mapper) {
    return mapper.targetMapping;
  }

  static DataProvider getProxyMapping(EdgeMapper mapper) {
    return mapper.proxyMapping;
  }

  static DataProvider getFallbackSourceIds(EdgeMapper mapper) {
    return mapper.fallbackSourceIds;
  }

  static DataProvider getFallbackTargetIds(EdgeMapper mapper) {
    return mapper.fallbackTargetIds;
  }
}
