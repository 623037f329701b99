/*
 * Builds one list of hit-test candidates in a fixed kind order: ports, node labels, bends with
 * route handles, nodes, then edges. Each array is walked from its last element back, so
 * later-drawn items come first. The hit modes are ANDed with the factory's kinds, and the
 * no-argument constructor's -1 sets every bit, letting every mode through.
 */
package app.table;

import app.reflect.Edge;
import app.reflect.Node2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Lists the ports, node labels, bends and route end handles, nodes and edges of a graph, topmost
 * first within each kind, as far as the hit modes and this factory's kinds allow.
 */
public class DefaultIteratorFactory implements IteratorFactory {
  private final int kinds;

  public DefaultIteratorFactory() {
    this(-1);
  }

  public DefaultIteratorFactory(int kinds) {
    this.kinds = kinds;
  }

  public Iterator createIterator(Graph graph, int hitModes) {
    int modes = hitModes & kinds;
    Node2[] nodes = graph.getNodeArray();
    List<Object> list = new ArrayList<Object>();
    for (int i = nodes.length - 1; i >= 0; i--) {
      NodeBox box = graph.getNodeBox(nodes[i]);
      // The mode test sits in the loop condition, so with ports off every box is still fetched but
      // nothing is added.
      for (int j = 0; (modes & PORTS) != 0 && j < box.portCount(); j++) {
        list.add(box.getPort(j));
      }
    }
    for (int i = nodes.length - 1; i >= 0; i--) {
      NodeBox box = graph.getNodeBox(nodes[i]);
      for (int j = 0; (modes & LABELS) != 0 && j < box.labelCount(); j++) {
        list.add(box.getLabel(j));
      }
    }
    Edge[] edges = graph.getEdgeArray();
    for (int i = edges.length - 1; i >= 0; i--) {
      Route route = graph.getRoute(edges[i]);
      for (int j = 0; (modes & BENDS) != 0 && j < route.pointCount(); j++) {
        list.add(route.getPoint(j));
      }
      if ((modes & HANDLES) != 0) {
        // Each route gets two handles, with indices 0 and 1, after its bends, so bends and handles
        // are grouped edge by edge.
        list.add(new RouteHandle(route, 0));
        list.add(new RouteHandle(route, 1));
      }
    }
    for (int i = nodes.length - 1; (modes & NODES) != 0 && i >= 0; i--) {
      list.add(nodes[i]);
    }
    for (int i = edges.length - 1; (modes & EDGES) != 0 && i >= 0; i--) {
      list.add(edges[i]);
    }
    return list.iterator();
  }
}
