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

  void run(Graph graph) {
    NodeList nodes = action.findNodesToCopy(graph);
    EdgeList edges = action.findEdgesToCopy(graph);
    Map c2c = new HashMap();
    Map e2e = new HashMap();
    action.createCopies(graph, nodes, edges, c2c, e2e);
    action.moveCopies(graph, nodes, edges, c2c, e2e);
    action.updateSelection(graph, nodes, edges, c2c, e2e);
  }

  /** The selected nodes. */
  NodeList findNodesToCopy(Graph graph) {
    NodeList nodes = new NodeList();
    for (Node2 n : graph.getNodeArray()) {
      if (graph.isSelected(n)) {
        nodes.add(n);
      }
    }
    return nodes;
  }

  /** The edges whose both ends are selected. */
  EdgeList findEdgesToCopy(Graph graph) {
    EdgeList edges = new EdgeList();
    for (Edge e : graph.getEdgeArray()) {
      if (graph.isSelected(e.getSource()) && graph.isSelected(e.getTarget())) {
        edges.add(e);
      }
    }
    return edges;
  }

  /** Copies the nodes, then the edges between their copies, into the maps from originals. */
  void createCopies(Graph graph, NodeList nodes, EdgeList edges, Map c2c, Map e2e) {
    for (Node2 n : nodes) {
      c2c.put(n, factory.wrapNode(graph, n));
    }
    for (Edge e : edges) {
      e2e.put(e, factory.wrapEdge(graph, (Node2) c2c.get(e.getSource()), (Node2) c2c.get(e.getTarget()), e));
    }
  }

  /** Moves the copied boxes and bends by the offset. */
  void moveCopies(Graph graph, NodeList nodes, EdgeList edges, Map c2c, Map e2e) {
    for (Node2 n : nodes) {
      NodeBox box = graph.getBox((Node2) c2c.get(n));
      box.setLocation(box.getX() + OFFSET, box.getY() + OFFSET);
    }
    for (Edge e : edges) {
      Route route = graph.getRoute((Edge) e2e.get(e));
      for (int k = 0; k < route.pointCount(); k++) {
        RoutePoint p = route.getPoint(k);
        p.moveTo(p.getX() + OFFSET, p.getY() + OFFSET);
      }
    }
  }

  /** Unselects the originals, which leaves the copies selected. */
  void updateSelection(Graph graph, NodeList nodes, EdgeList edges) {
    for (Node2 n : nodes) {
      graph.setSelected(n, false);
    }
  }

  /** The lists of nodes to duplicate: here the one list of selected nodes. */
  List findNodeLists(Graph graph) {
    List l = new ArrayList();
    l.add(action.findNodesToCopy(graph));
    return l;
  }

  /** The lists of edges to duplicate: here the one list of edges among the selected nodes. */
  List findEdgeLists(Graph graph) {
    List l = new ArrayList();
    l.add(action.findEdgesToCopy(graph));
    return l;
  }

  void createCopiesOfLists(Graph graph, List nodeLists, List edgeLists) {
    for (int k = 0; k < nodeLists.size(); k++) {
      createCopies(graph, (NodeList) nodeLists.get(k), (EdgeList) edgeLists.get(k), new HashMap(), new HashMap());
    }
  }

  void moveCopiesOfLists(Graph graph, List nodeLists, List edgeLists, Map c2c, Map e2e) {
    for (int k = 0; k < nodeLists.size(); k++) {
      moveCopies(graph, (NodeList) nodeLists.get(k), (EdgeList) edgeLists.get(k), c2c, e2e);
    }
  }

  void updateSelectionOfLists(List nodeLists, List edgeLists) {
    for (int k = 0; k < nodeLists.size(); k++) {
      NodeList nodes = (NodeList) nodeLists.get(k);
      if (!nodes.isEmpty()) {
        updateSelection(nodes.firstNode().getGraph(), nodes, (EdgeList) edgeLists.get(k));
      }
    }
  }
}
