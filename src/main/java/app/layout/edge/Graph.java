package app.layout.edge;

import app.layout.LayoutGraph;
import app.layout.PortConstraintSet;
import app.reflect.EdgeCursor;
import app.reflect.EdgeList;
import app.reflect.Node2;
import app.reflect.NodeCursor;
import app.util.DataProviderAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The drawing that {@link SpacingCalculator} works on: a layout graph, the edges at each of its
 * nodes and the port constraint set found for each node.
 */
class Graph {
  private final LayoutGraph layoutGraph;
  private final Map<Node2, PortConstraintSet> portConstraints = new HashMap<Node2, PortConstraintSet>();

  Graph(LayoutGraph layoutGraph) {
    this.layoutGraph = layoutGraph;
  }

  LayoutGraph getLayoutGraph() {
    return layoutGraph;
  }

  NodeCursor nodes() {
    return layoutGraph.nodes();
  }

  /**
   * The edges that leave or enter the node; a self-loop is listed once.
   */
  List getEdges(Node2 node) {
    EdgeList edges = new EdgeList();
    for (EdgeCursor ec = node.edges(); ec.ok(); ec.next()) {
      edges.add(ec.edge());
    }
    return edges;
  }

  void setPortConstraints(Node2 node, PortConstraintSet constraints) {
    portConstraints.put(node, constraints);
  }

  /**
   * Registers the port constraint sets with the layout graph under {@link PortConstraintSet#KEY}.
   */
  void storePortConstraints() {
    final Map<Node2, PortConstraintSet> sets = new HashMap<Node2, PortConstraintSet>(portConstraints);
    layoutGraph.addDataProvider(PortConstraintSet.KEY, new DataProviderAdapter() {
      public Object get(Object node) {
        return sets.get(node);
      }
    });
  }
}
