package app.table;

import app.geom.Point;
import app.reflect.Edge;
import app.reflect.Node2;

/**
 * A node dropped onto edges: each edge handed to it is split at the node. Without a given node, a
 * node is made centered at the first drop point.
 */
class RouteState implements RouteSink {
  private final EdgeRouter router;
  private Node2 node;

  RouteState(EdgeRouter router, Node2 node) {
    this.router = router;
    this.node = node;
  }

  /**
   * Splits the edge at the node; does nothing without an edge or while routing is disabled.
   */
  void route(Graph graph, Edge edge, Point pt) {
    if (edge == null || !router.isEnabled()) {
      return;
    }
    if (node == null) {
      node = graph.createNode();
      graph.getBox(node).setCenter(pt.getX(), pt.getY());
    }
    router.rerouteEdge(graph, edge, pt, node);
  }
}
