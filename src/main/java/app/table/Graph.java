package app.table;

import app.geom.Point;
import app.reflect.DataProvider;
import app.reflect.DataHolder;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.Node2;
import app.reflect.NodeCursor;
import app.table.hierarchy.InterEdgeData;

import java.awt.Font;
import java.awt.Rectangle;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A graph: its nodes with their boxes, its edges with their routes, and the url it came from.
 */
public class Graph extends ItemModel implements DataHolder {
  private final List<Node2> nodes = new ArrayList<Node2>();
  private final List<Edge> edges = new ArrayList<Edge>();
  private final Map<Node2, NodeBox> boxes = new HashMap<Node2, NodeBox>();
  private final Map<Edge, Route> routes = new HashMap<Edge, Route>();
  private final Set<Node2> selection = new HashSet<Node2>();
  private final Map<Node2, Double> zOrders = new HashMap<Node2, Double>();
  private URL url;
  private int updateDepth;
  private final Map<Object, DataProvider> dataProviders = new HashMap<Object, DataProvider>();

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
    return new NodeRealizer(this, n);
  }

  public Edge createEdge(Node2 source, Node2 target) {
    Edge e = new Edge(this, source, target);
    e.attach();
    edges.add(e);
    routes.put(e, new PlainRoute(e));
    return e;
  }

  /**
   * Creates an edge drawn by the given route, for instance an {@link EdgeMode}, whose changes
   * update the views of this graph.
   */
  public Edge createEdge(Node2 source, Node2 target, Route route) {
    Edge e = createEdge(source, target);
    route.setEdge(e);
    routes.put(e, route);
    if (route instanceof EdgeMode) {
      ((EdgeMode) route).addChangeListener(event -> updateViews());
      // a first drawing, so that a handle dragged before any paint is measured against the ports
      ((EdgeMode) route).getPath();
    }
    return e;
  }

  /**
   * Takes the edge out of the graph; its route stays with it for {@link #reinsertEdge(Edge, int)}.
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
   * Puts a removed node back at the index it had, with its box.
   */
  public void reinsertNode(Node2 n, int index) {
    n.setGraph(this);
    nodes.add(index, n);
  }

  /**
   * Puts a removed edge back between its ends at the index it had, with its route.
   */
  public void reinsertEdge(Edge e, int index) {
    e.setGraph(this);
    e.attach();
    edges.add(index, e);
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

  public int indexOf(Edge e) {
    return edges.indexOf(e);
  }

  /**
   * The node's index in the graph, or -1 for a node outside of it.
   */
  public int getIndex(Node2 n) {
    return indexOf(n);
  }

  /**
   * The node's z-order: nodes of a higher order are drawn above; 0 unless set.
   */
  public double getZOrder(Node2 n) {
    Double z = zOrders.get(n);
    return z == null ? 0 : z;
  }

  public void setZOrder(Node2 n, double z) {
    zOrders.put(n, z);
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

  /**
   * The nodes that are in the scope, in graph order; all nodes when the scope is null.
   */
  public Iterator<Node2> nodes(Collection<?> scope) {
    List<Node2> list = new ArrayList<Node2>(nodes);
    if (scope != null) {
      list.retainAll(scope);
    }
    return list.iterator();
  }

  /**
   * Whether the box of the node shows a text.
   */
  public boolean hasLabels(Node2 n) {
    return getNodeBox(n).getText().length() > 0;
  }

  public Route getRoute(Edge e) {
    return routes.get(e);
  }

  public boolean isSelected(Node2 n) {
    return selection.contains(n);
  }

  public void setSelected(Node2 n, boolean selected) {
    if (selected) {
      selection.add(n);
    } else {
      selection.remove(n);
    }
  }

  /**
   * The smallest rectangle around all node boxes, their texts as the canvas paints them (centred,
   * in the default font) and bends; empty for an empty graph.
   */
  public Rectangle getBounds() {
    Rectangle2D r = null;
    for (Node2 n : nodes) {
      NodeBox box = getNodeBox(n);
      Rectangle2D b = box.getBounds();
      if (hasLabels(n)) {
        Rectangle2D t = new Font(Font.DIALOG, Font.PLAIN, 12).getStringBounds(box.getText(),
            new FontRenderContext(null, false, false));
        b = b.createUnion(new Rectangle2D.Double(box.getCenterX() - t.getWidth() / 2,
            box.getCenterY() - t.getHeight() / 2, t.getWidth(), t.getHeight()));
      }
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

  public DataProvider getDataProvider(Object key) {
    return dataProviders.get(key);
  }

  public void addDataProvider(Object key, DataProvider provider) {
    dataProviders.put(key, provider);
  }

  public void removeDataProvider(Object key) {
    dataProviders.remove(key);
  }

  private final List<GraphView> views = new ArrayList<GraphView>();

  /**
   * Registers a view that shows this graph; {@link #updateViews()} updates it.
   */
  public void addListener(GraphView view) {
    views.add(view);
  }

  public void removeListener(GraphView view) {
    views.remove(view);
  }

  public List<GraphView> getViews() {
    return new ArrayList<GraphView>(views);
  }

  public void updateViews() {
    for (GraphView view : getViews()) {
      view.updateView();
    }
  }

  /**
   * A copy of the geometry of the node boxes and of the bends, for {@link #restoreState(Object)}.
   */
  public Object getState() {
    Map<Object, double[]> state = new HashMap<Object, double[]>();
    for (Node2 n : nodes) {
      NodeBox b = getNodeBox(n);
      state.put(n, new double[] {b.getX(), b.getY(), b.getWidth(), b.getHeight()});
    }
    for (Edge e : edges) {
      Route r = getRoute(e);
      double[] bends = new double[2 * r.pointCount()];
      for (int i = 0; i < r.pointCount(); i++) {
        bends[2 * i] = r.getPoint(i).getX();
        bends[2 * i + 1] = r.getPoint(i).getY();
      }
      state.put(e, bends);
    }
    return state;
  }

  /**
   * Puts the node boxes and bends of the elements in the state back where the state holds them.
   */
  public void restoreState(Object state) {
    for (Map.Entry<?, ?> entry : ((Map<?, ?>) state).entrySet()) {
      double[] v = (double[]) entry.getValue();
      if (entry.getKey() instanceof Node2) {
        getNodeBox((Node2) entry.getKey()).setFrame(v[0], v[1], v[2], v[3]);
      } else {
        Route r = getRoute((Edge) entry.getKey());
        r.clearPoints();
        for (int i = 0; i < v.length; i += 2) {
          r.addPoint(v[i], v[i + 1]);
        }
      }
    }
  }

  private final Map<Object, Object> labelMap = new HashMap<Object, Object>();
  private InterEdgeData interEdgeData;

  public void setNodeBox(Node2 n, NodeBox box) {
    boxes.put(n, box);
  }

  /**
   * Adds a node whose box has the place and size of the given node's box, which may lie in
   * another graph; returns the new node.
   */
  public Node2 addNode(Node2 n) {
    Node2 copy = createNode();
    getNodeBox(copy).setBounds(n.getGraph().getNodeBox(n).getBounds());
    return copy;
  }

  /** The first node, the start of an edge in a graph of copied end nodes. */
  public Node2 getSourceNode() {
    return nodes.get(0);
  }

  /** The last node, the end of an edge in a graph of copied end nodes. */
  public Node2 getTargetNode() {
    return nodes.get(nodes.size() - 1);
  }

  /** Called before the routes of the edges change; this graph keeps no backups to fill. */
  public void addEdges(EdgeCursor ec) {
  }

  /** Where the edge leaves its source, in world coordinates. */
  public Point getStartPoint(Edge e) {
    return getSourcePoint(e);
  }

  /** Where the edge meets its target, in world coordinates. */
  public Point getEndPoint(Edge e) {
    return getTargetPoint(e);
  }

  public void setStartPoint(Edge e, Point p) {
    NodeBox b = getNodeBox(e.getSource());
    getRoute(e).setSourcePoint(new Point(p.x - b.getCenterX(), p.y - b.getCenterY()));
  }

  public void setEndPoint(Edge e, Point p) {
    NodeBox b = getNodeBox(e.getTarget());
    getRoute(e).setTargetPoint(new Point(p.x - b.getCenterX(), p.y - b.getCenterY()));
  }

  /**
   * Moves the ends of the edge to the given nodes; a moved end then meets its new node at the
   * center.
   */
  public void reconnectEdge(Edge e, Node2 source, Node2 target) {
    Route r = getRoute(e);
    if (source != e.getSource()) {
      r.setSourcePoint(new Point(0, 0));
    }
    if (target != e.getTarget()) {
      r.setTargetPoint(new Point(0, 0));
    }
    e.detach();
    e.setEnds(source, target);
    e.attach();
  }

  /** The real ends of edges that stand for edges of nested graphs, or null. */
  public InterEdgeData getInterEdgeData() {
    return interEdgeData;
  }

  public void setInterEdgeData(InterEdgeData data) {
    interEdgeData = data;
  }

  /** Opens a change bracket: the update bracket under another name. */
  public void beginChange() {
    beginUpdate();
  }

  public void endChange() {
    endUpdate();
  }

  /** Updates the views, under another name. */
  public void updateView() {
    updateViews();
  }

  /** A cursor over the nodes, under another name. */
  public NodeCursor getNodes() {
    return nodeCursor();
  }

  /** Moves the node's box by (dx, dy). */
  public void moveNode(Node2 n, double dx, double dy) {
    NodeBox b = getNodeBox(n);
    b.setLocation(b.getX() + dx, b.getY() + dy);
  }

  public void resize(Node2 n, double width, double height) {
    getNodeBox(n).setSize(width, height);
  }

  public void setLocation(Node2 n, double x, double y) {
    getNodeBox(n).setLocation(x, y);
  }

  /** For each group node, a graph of its content as placed; see {@link app.table.a.GroupBuilder}. */
  public Map<Object, Object> getLabelMap() {
    return labelMap;
  }

  /** Whether a group action takes the node into a new group: the selected nodes. */
  public boolean isGroupable(Node2 n) {
    return isSelected(n);
  }
}
