package app.table;

import app.reflect.Edge;
import app.reflect.EdgeList;
import app.reflect.Node2;
import app.reflect.NodeList;
import b.util.CopyFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The work of a {@link RouteAction}: duplicates the selected nodes with the edges among them,
 * moves the copies by {@link #OFFSET} and hands the selection on to them. Each step runs through
 * the action's hooks. The list forms run the steps for lists of node lists and edge lists taken
 * pairwise.
 */
class RouteActionHelper {
  /** How far right and down the copies are moved. */
  static final double OFFSET = 20;

  private final RouteAction action;
  private final CopyFactory factory = new DefaultCopyFactory();

  RouteActionHelper(RouteAction action) {
    this.action = action;
  }

  void run(Graph d) {
    NodeList nodes = action.findStart(d);
    EdgeList edges = action.findEnd(d);
    Map c2c = new HashMap();
    Map e2e = new HashMap();
    action.createRoute(d, nodes, edges, c2c, e2e);
    action.computeRoute(d, nodes, edges, c2c, e2e);
    action.updateRoute(d, nodes, edges, c2c, e2e);
  }

  /** The selected nodes. */
  NodeList findStart(Graph d) {
    NodeList nodes = new NodeList();
    for (Node2 n : d.getNodeArray()) {
      if (d.isSelected(n)) {
        nodes.add(n);
      }
    }
    return nodes;
  }

  /** The edges whose both ends are selected. */
  EdgeList findEnd(Graph d) {
    EdgeList edges = new EdgeList();
    for (Edge e : d.getEdgeArray()) {
      if (d.isSelected(e.getSource()) && d.isSelected(e.getTarget())) {
        edges.add(e);
      }
    }
    return edges;
  }

  /** Copies the nodes, then the edges between their copies, into the maps from originals. */
  void createRoute(Graph d, NodeList j, EdgeList i, Map c2c, Map e2e) {
    for (Node2 n : j) {
      c2c.put(n, factory.wrapNode(d, n));
    }
    for (Edge e : i) {
      e2e.put(e, factory.wrapEdge(d, (Node2) c2c.get(e.getSource()), (Node2) c2c.get(e.getTarget()), e));
    }
  }

  /** Moves the copied boxes and bends by the offset. */
  void computeRoute(Graph d, NodeList j, EdgeList i, Map c2c, Map e2e) {
    for (Node2 n : j) {
      NodeBox box = d.getBox((Node2) c2c.get(n));
      box.setLocation(box.getX() + OFFSET, box.getY() + OFFSET);
    }
    for (Edge e : i) {
      Route route = d.getRoute((Edge) e2e.get(e));
      for (int k = 0; k < route.pointCount(); k++) {
        RoutePoint p = route.getPoint(k);
        p.moveTo(p.getX() + OFFSET, p.getY() + OFFSET);
      }
    }
  }

  /** Unselects the originals, which leaves the copies selected. */
  void updateRoute(Graph d, NodeList j, EdgeList i) {
    for (Node2 n : j) {
      d.setSelected(n, false);
    }
  }

  /** The lists of nodes to duplicate: here the one list of selected nodes. */
  List getRoutes(Graph d) {
    List l = new ArrayList();
    l.add(action.findStart(d));
    return l;
  }

  /** The lists of edges to duplicate: here the one list of edges among the selected nodes. */
  List findRoutes(Graph d) {
    List l = new ArrayList();
    l.add(action.findEnd(d));
    return l;
  }

  void createRoutes(Graph d, List l1, List l2) {
    for (int k = 0; k < l1.size(); k++) {
      createRoute(d, (NodeList) l1.get(k), (EdgeList) l2.get(k), new HashMap(), new HashMap());
    }
  }

  void computeRoutes(Graph d, List l1, List l2, Map c2c, Map e2e) {
    for (int k = 0; k < l1.size(); k++) {
      computeRoute(d, (NodeList) l1.get(k), (EdgeList) l2.get(k), c2c, e2e);
    }
  }

  void updateRoutes(List l1, List l2) {
    for (int k = 0; k < l1.size(); k++) {
      NodeList nodes = (NodeList) l1.get(k);
      if (!nodes.isEmpty()) {
        updateRoute(nodes.firstNode().getGraph(), nodes, (EdgeList) l2.get(k));
      }
    }
  }
}
