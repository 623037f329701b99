package app.table;

import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.Node2;
import app.reflect.NodeCursor;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A graph: its nodes with their boxes, its edges with their routes, and the url it came from.
 */
public class Graph {
  private final List<Node2> nodes = new ArrayList<Node2>();
  private final List<Edge> edges = new ArrayList<Edge>();
  private final Map<Node2, NodeBox> boxes = new HashMap<Node2, NodeBox>();
  private final Map<Edge, Route> routes = new HashMap<Edge, Route>();
  private URL url;
  private int updateDepth;

  public Node2 createNode() {
    Node2 n = new Node2(this);
    nodes.add(n);
    boxes.put(n, createNodeBox(n));
    return n;
  }

  /**
   * Makes the box of a new node; subclasses may give their own kind of box.
   */
  protected NodeBox createNodeBox(Node2 n) {
    return new NodeBox(this, n);
  }

  public Edge createEdge(Node2 source, Node2 target) {
    Edge e = new Edge(this, source, target);
    e.attach();
    edges.add(e);
    routes.put(e, new Route(e));
    return e;
  }

  /**
   * Takes the edge out of the graph; its route stays with it for {@link #reinsertEdge(Edge)}.
   */
  public void removeEdge(Edge e) {
    if (edges.remove(e)) {
      e.detach();
      e.setGraph(null);
    }
  }

  /**
   * Takes the node and its edges out of the graph.
   */
  public void removeNode(Node2 n) {
    for (EdgeCursor ec = n.edges(); ec.ok(); ec.next()) {
      removeEdge(ec.edge());
    }
    if (nodes.remove(n)) {
      n.setGraph(null);
    }
  }

  /**
   * Puts a removed node back, with its box.
   */
  public void reinsertNode(Node2 n) {
    n.setGraph(this);
    nodes.add(n);
  }

  /**
   * Puts a removed edge back between its ends, with its route.
   */
  public void reinsertEdge(Edge e) {
    e.setGraph(this);
    e.attach();
    edges.add(e);
  }

  public void clear() {
    for (Node2 n : new ArrayList<Node2>(nodes)) {
      removeNode(n);
    }
    boxes.clear();
    routes.clear();
  }

  public boolean contains(Node2 n) {
    return n.getGraph() == this;
  }

  public boolean contains(Edge e) {
    return e.getGraph() == this;
  }

  public int indexOf(Node2 n) {
    return nodes.indexOf(n);
  }

  public int nodeCount() {
    return nodes.size();
  }

  public int edgeCount() {
    return edges.size();
  }

  public NodeCursor nodeCursor() {
    return new NodeCursor(nodes);
  }

  public EdgeCursor edgeCursor() {
    return new EdgeCursor(edges);
  }

  public Node2[] getNodeArray() {
    return nodes.toArray(new Node2[0]);
  }

  public Edge[] getEdgeArray() {
    return edges.toArray(new Edge[0]);
  }

  public NodeBox getNodeBox(Node2 n) {
    return boxes.get(n);
  }

  public NodeBox getBox(Node2 n) {
    return getNodeBox(n);
  }

  public Route getRoute(Edge e) {
    return routes.get(e);
  }

  /**
   * The smallest rectangle around all node boxes and bends; empty for an empty graph.
   */
  public Rectangle getBounds() {
    Rectangle2D r = null;
    for (Node2 n : nodes) {
      Rectangle2D b = getNodeBox(n).getBounds();
      r = r == null ? b : r.createUnion(b);
    }
    for (Edge e : edges) {
      for (PointIterator it = getRoute(e).getPoints(); it.hasNext();) {
        RoutePoint p = it.next();
        r.add(p.getX(), p.getY());
      }
    }
    return r == null ? new Rectangle() : r.getBounds();
  }

  public URL getUrl() {
    return url;
  }

  public void setUrl(URL url) {
    this.url = url;
  }

  /**
   * Opens an update bracket; brackets nest.
   */
  public void beginUpdate() {
    updateDepth++;
  }

  public void endUpdate() {
    updateDepth--;
  }

  public boolean isUpdating() {
    return updateDepth > 0;
  }
}
