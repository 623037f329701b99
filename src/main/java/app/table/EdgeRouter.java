package app.table;

import app.reflect.Edge;
import app.reflect.EdgeList;
import app.reflect.Node2;
import app.table.hierarchy.InterEdgeData;
import app.geom.Anchor;
import app.geom.Geometry;
import app.geom.Point;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

/**
 * Finds edges under a point, splits an edge at a node and trims route
 * points that lie inside the boxes at the ends of an edge.
 */
class EdgeRouter
{
  /** Key to store data for associating an edge with a target port. */
  private static final String TARGET_PORT_KEY =
    "HierarchyManager.InterEdgeData.TARGET_PORT";

  private boolean enabled = true;
  private boolean active;

  static Class cachedClass;

  private static final long scrambleKey =
    KeySource.of(9128220048282267200L, 8594911679040561644L, null)
      .derive(152005304289711L);

  /**
   * Constructor.
   */
  EdgeRouter()
  {
  }

  /**
   * Factory method for creating a route state.
   * @return the route state
   */
  RouteState newState()
  {
    return new RouteState(this, null);
  }

  /**
   * Looks up the edge at a given point of the specified host component
   * and hands it to the route sink.
   * @param host the host
   * @param x the x-coordinate of the point
   * @param y the y-coordinate of the point
   * @param sink the route sink; must be a {@code RouteState}
   * @see #newState
   */
  void routeEdgeAt(Host host, double x, double y, RouteSink sink)
  {
    Point pt = new Point(x, y);
    Edge edge = findEdge(host, pt);
    ((RouteState) sink).route(host.getGraph(), edge, pt);
  }

  /**
   * Paints a copy of a route.
   * <p>
   * The copy is attached to an edge of a temporary graph that holds the
   * nodes of the route's end boxes, then drawn.
   * @param g the graphics
   * @param route the route
   * @param pt the route point at which the drag ended; may be ignored in
   * a particular implementation
   */
  protected void paintEdge(Graphics2D g, Route route, Point pt)
  {
    Graph g2 = new Graph();

    g2.addNode(route.getSourceBox().getNode());
    // For a locked edge only the source box's node is added to the temporary graph.
    if (!route.getEdge().isLocked())
    {
      g2.addNode(route.getTargetBox().getNode());
    }
    Route route2 = route.getOther();
    route2.setSourcePort(new PortWrapper(route2.getSourcePort()));
    route2.setTargetPort(new PortWrapper(route2.getTargetPort()));
    g2.createEdge(g2.getSourceNode(), g2.getTargetNode(), route2);
    route2.setDirty(true);

    route2.draw(g);
  }

  /**
   * Computes bounds for a specified route.
   * The returned rectangle is in the coordinate system of the route.
   * @param route the route
   * @param pt the route point at which the drag ended; may be ignored in
   * a particular implementation
   * @return the route bounds
   */
  protected Rectangle computeBounds(Route route, Point pt)
  {
    Rectangle2D.Double bounds = new Rectangle2D.Double(0, 0, -1, -1);
    route.expandBounds(bounds);
    route.getSourceBox().expandBounds(bounds);
    route.getTargetBox().expandBounds(bounds);

    // round outward to whole pixels
    int xMin = (int) Math.floor(bounds.getX());
    int yMin = (int) Math.floor(bounds.getY());
    int xMax = (int) Math.ceil(bounds.getX() + bounds.getWidth());
    int yMax = (int) Math.ceil(bounds.getY() + bounds.getHeight());
    return new Rectangle(xMin, yMin, xMax - xMin, yMax - yMin);
  }

  /**
   * Tests whether routing is enabled.
   * @return {@code true} if routing is enabled
   */
  public boolean isEnabled()
  {
    return enabled;
  }

  /**
   * Enables or disables routing.
   * @param enabled {@code true} to enable
   */
  public void setEnabled(boolean enabled)
  {
    this.enabled = enabled;
  }

  /**
   * Searches for an edge at the specified point.
   * @param host the host
   * @param pt the mouse cursor position
   * @return the edge if found, or {@code null} if no edge was found
   */
  protected Edge findEdge(Host host, Point pt)
  {
    double x = pt.getX(), y = pt.getY();
    Edge edge = findEdgeAtPoint(host, x, y);
    Graph graph = host.getGraph();
    // the edge must belong to the host's graph and the point must lie
    // outside of both of its ends
    if (edge != null && edge.getGraph() == graph)
    {
      Route route = graph.getRoute(edge);
      PortLinks link = PortLinks.findLink(route);
      // A port link at the start, if present, decides whether the point is clear of that end; only
      // without a link is the start node's box tested. The point must be clear of both ends, or no
      // edge is returned.
      if (link == null ? !graph.getBox(edge.getStartNode()).containsPoint(x, y) :
        link.isClearAt(x, y))
      {
        PortLinks otherLink = PortLinks.findOtherLink(route);
        if (otherLink == null ? !graph.getBox(edge.getEndNode()).containsPoint(x, y) :
          otherLink.isClearAt(x, y))
        {
          return edge;
        }
      }
    }
    return null;
  }

  /**
   * Searches for an edge at the specified point using a hit test.
   * @param host the host
   * @param x the x-coordinate of the point
   * @param y the y-coordinate of the point
   * @return the edge if found, or {@code null} if no edge was found
   */
  private Edge findEdgeAtPoint(Host host, double x, double y)
  {
    Hit hit = findHit(host, x, y);
    // A direct edge hit is returned as is. Handle and route hits count only if the route is
    // selectable and passes through the point.
    if (hit.hasEdge())
    {
      return hit.getEdge();
    }
    if (hit.hasStartHandle())
    {
      Edge edge = hit.getStartHandle().getEdge();
      Route route = host.getGraph().getRoute(edge);
      if (route.isSelectable() && route.hitsPoint(x, y))
      {
        return edge;
      }
    }
    else if (hit.hasEndHandle())
    {
      Edge edge = hit.getEndHandle().getEdge();
      Route route = host.getGraph().getRoute(edge);
      if (route.isSelectable() && route.hitsPoint(x, y))
      {
        return edge;
      }
    }
    else if (hit.hasRoute())
    {
      Route route = hit.getRouteRef().getRoute();
      if (route.isSelectable() && route.hitsPoint(x, y))
      {
        return route.getEdge();
      }
    }
    return null;
  }

  /**
   * Splits an edge at a specified node within a single graph update.
   * @param graph the graph
   * @param edge the edge
   * @param pt the point at which the edge is split
   * @param node the node inserted into the edge
   */
  protected void rerouteEdge(Graph graph, Edge edge, Point pt, Node2 node)
  {
    // endUpdate runs in finally, so the update is closed even when doReroute throws.
    graph.beginUpdate();
    try
    {
      doReroute(graph, edge, pt, node);
    }
    finally
    {
      graph.endUpdate();
    }
  }

  /**
   * Splits an edge at a specified node.
   * @param graph the graph
   * @param edge the edge
   * @param pt the point at which the edge is split
   * @param node the node inserted into the edge
   * @see #rerouteEdge
   */
  private void doReroute(Graph graph, Edge edge, Point pt, Node2 node)
  {
    boolean ONE_PASS = NodeBox.onePass;
    EdgeList arcs = new EdgeList(edge);
    graph.addEdges(arcs.build());
    Route route = graph.getRoute(edge);
    // The handle anchors are captured before the split, so the loop at the end can hand each old
    // handle to whichever half now lies closer to it.
    Anchor[] anchors = new Anchor[route.getHandleCount()];
    int i = 0;
    while (i < anchors.length)
    {
      anchors[i] = route.getHandle(i).getAnchor();
      i++;
      if (ONE_PASS) { break; }
    }

    // split the points of the route at the nearest segment
    Route other = route.getOther();
    // Segment ix runs from point ix-1 to point ix. Segment 0 starts at the source anchor, and
    // segment size() ends at the target anchor.
    int ix = findNearestSegment(route, pt);
    boolean partial = false;
    split:
    {
      if (ix > -1)
      {
        pt = computeBendPoint(graph, edge, route, ix, pt);
        splitEdge(graph, edge, node, other);
        boolean endNode = edge.getEndNode() == node;
        // If the edge now ends at node, the edge's own route keeps the head of the points and the
        // new edge's route keeps the tail; otherwise the roles swap.
        Route route1 = endNode ? route : other;
        Route route2 = endNode ? other : route;
        // A split on the first segment leaves route1 without points.
        if (ix < 1)
        {
          route1.clearPoints();
          if (!ONE_PASS) { break split; }
        }
        // A split on the last segment (ix == size()) leaves route2 without points.
        if (ix > route.size() - 1)
        {
          route2.clearPoints();
          if (!ONE_PASS) { break split; }
        }
        // Removes route1's points from the end down to index ix, then resets toIx to ix. With size
        // 4 and ix 2, points 3 and 2 go, so route1 keeps 0 and 1.
        int toIx = route1.size();
        for (;;)
        {
          if (toIx-- <= ix)
          {
            toIx = ix;
            break;
          }
          route1.removePoint(route1.detachHandle(toIx));
          if (ONE_PASS) { break; }
        }
        // Removes route2's points below ix. With ix 2, points 1 and 0 go, so route2 keeps 2 and 3.
        while (toIx-- > 0)
        {
          route2.removePoint(route2.detachHandle(toIx));
          if (ONE_PASS)
          {
            partial = true;
            break split;
          }
        }
        break split;
      }
      // With no segment found, the edge is still split at node, but no points are divided.
      splitEdge(graph, edge, node, other);
    }
    boolean endNodeNew = !partial && edge.getEndNode() == node;
    Route route1 = endNodeNew ? route : other;
    Route route2 = endNodeNew ? other : route;

    // join both routes at the point, or at the box center if the point
    // lies outside the box
    NodeBox box = graph.getBox(node);
    // Both halves meet at the split point if node's box contains it, otherwise at the box center.
    Point pt2 = box.containsPoint(pt.getX(), pt.getY()) ? pt :
      new Point(box.getCenterX(), box.getCenterY());
    graph.setStartPoint(route2.getEdge(), pt2);
    graph.setEndPoint(route1.getEdge(), pt2);
    // The ends that now meet at node lose their port links.
    PortLinks.setLink(null, route2);
    PortLinks.setOtherLink(null, route1);

    // keep each old handle on the route whose handle lies closer to it
    i = anchors.length;
    // Iterating from the last index keeps the lower indices valid after removeHandle(i). On equal
    // distances the handle stays on route and is removed from other.
    while (i-- > 0)
    {
      RouteHandle handle1 = route.getHandle(i),
                  handle2 = other.getHandle(i);
      if (ONE_PASS) { return; }
      if (squaredDistance(anchors[i], handle1.getAnchor()) >
          squaredDistance(anchors[i], handle2.getAnchor()))
      {
        // The offset is recomputed so the kept handle stays at its old anchor.
        handle2.setOffset(handle2.offsetFrom(anchors[i]));
        route.removeHandle(i);
      }
      else
      {
        handle1.setOffset(handle1.offsetFrom(anchors[i]));
        other.removeHandle(i);
      }
    }

    // Both halves get their ends at node adjusted, if routing is active and the edge is routable.
    updateRoute(graph, edge, node);
    refreshRoute(graph, other.getEdge(), node);
  }

  /**
   * Reconnects an edge to end at a node and creates a second edge from
   * that node, carrying over inter-edge data if present.
   * @param graph the graph
   * @param edge the edge
   * @param insertedNode the node inserted into the edge
   * @param route the route of the new edge
   */
  private static void splitEdge(Graph graph, Edge edge,
    Node2 insertedNode, Route route)
  {
    long RANDOMIZER = scrambleKey ^ 0x4e3082bf00e7L;
    boolean ONE_PASS = NodeBox.onePass;
    Node2 node = null;
    InterEdgeData data = graph.getInterEdgeData();
    if (data != null && data.contains(edge))
    {
      // If the recorded end matches the edge's end, only the recorded end moves to insertedNode.
      // The new edge runs from insertedNode to the old end.
      if (edge.getEndNode() == data.getEndNode(edge))
      {
        node = edge.getEndNode();
        data.setEnds(edge, data.getStartNode(edge), insertedNode);
        graph.createEdge(insertedNode, node, route);
        if (!ONE_PASS) return;
      }
      // If instead the recorded start matches, the recorded start moves to insertedNode. The new
      // edge runs from the start node to insertedNode.
      if (edge.getStartNode() == data.getStartNode(edge))
      {
        node = edge.getStartNode();
        data.setEnds(edge, insertedNode, data.getEndNode(edge));
        graph.createEdge(node, insertedNode, route);
        if (!ONE_PASS) return;
      }
      // Otherwise the recorded end moves to insertedNode, and the new edge records insertedNode
      // up to the old recorded end. Any target port entry moves from edge to edge2.
      Object port = data.dataOf(edge).get(TARGET_PORT_KEY);
      Node2 lastOldNode = data.getEndNode(edge);
      node = edge.getEndNode();
      data.setEnds(edge, data.getStartNode(edge), insertedNode);
      Edge edge2 = graph.createEdge(insertedNode, node, route);
      data.putEnds(edge2, insertedNode, lastOldNode);
      if (port == null) return;
      data.dataOf(edge).remove(TARGET_PORT_KEY);
      data.dataOf(edge2).put(TARGET_PORT_KEY, port);
      if (!ONE_PASS) return;
    }
    // Without inter-edge data, edge is reconnected to end at insertedNode, and a new edge
    // continues from it to the old end node.
    node = edge.getEndNode();
    graph.reconnectEdge(edge, edge.getStartNode(), insertedNode);
    graph.createEdge(insertedNode, node, route);
  }

  /**
   * Computes the square of the Euclidean distance between two anchor
   * points.
   * @return the distance
   */
  private static double squaredDistance(Anchor anchor1, Anchor anchor2)
  {
    Point pt1 = anchor1.getPoint();
    Point pt2 = anchor2.getPoint();
    double xd = pt2.getX() - pt1.getX();
    double yd = pt2.getY() - pt1.getY();
    return xd * xd + yd * yd;
  }

  /**
   * Finds the index of the nearest route segment.
   * @param route the route
   * @param pt the reference point
   * @return the segment index; -1 if not found
   */
  protected int findNearestSegment(Route route, Point pt)
  {
    boolean ONE_PASS = NodeBox.onePass;
    double x = pt.getX(), y = pt.getY();
    int ix = -1;
    double min = Double.POSITIVE_INFINITY, dist;
    ItemPort port = route.getSourcePort();
    NodeBox box = route.getSourceBox();
    // The first segment starts at the source port's anchor, not at a route point.
    double x1 = port.getAnchorX(box), y1 = port.getAnchorY(box), x2, y2;
    int i = 0;
    PointIterator itr = route.getPoints();
    while (itr.hasNext())
    {
      RoutePoint rp = itr.next();
      x2 = rp.getX(); y2 = rp.getY();
      // Squared distances are enough to compare segments. The strict test lets an earlier segment
      // win a tie.
      dist = Line2D.ptSegDistSq(x1, y1, x2, y2, x, y);
      if (min > dist)
      {
        min = dist; ix = i;
      }
      x1 = x2; y1 = y2;
      itr.moveNext();
      ++i;
      if (ONE_PASS) { break; }
    }
    port = route.getTargetPort();
    box = route.getTargetBox();
    // The last segment ends at the target port's anchor. With no route points this is segment 0.
    x2 = port.getAnchorX(box); y2 = port.getAnchorY(box);
    dist = Line2D.ptSegDistSq(x1, y1, x2, y2, x, y);
    if (min > dist)
    {
      ix = i;
    }
    // -1 is returned only if no segment's distance is below infinity.
    return ix;
  }

  /**
   * Computes a bend point according to the specified route point.
   * @param graph the graph
   * @param edge the edge
   * @param route the route
   * @param ix the segment index
   * @param pt the point at which the edge is split
   * @return the bend point
   */
  private static Point computeBendPoint(Graph graph, Edge edge,
    Route route, int ix, Point pt)
  {
    boolean ONE_PASS = NodeBox.onePass;
    double x = pt.getX(), y = pt.getY();
    // Only unlocked plain routes get a computed bend point; otherwise the split point is returned
    // unchanged.
    if (!edge.isLocked() && route instanceof PlainRoute)
    {
      // p1 and p2 become the ends of segment ix: the edge's start point or point ix-1, and point
      // ix or the edge's end point.
      Point p3, p1 = graph.getStartPoint(edge), p2;
      int i = 0;
      PointIterator itr = route.getPoints();
      for (;;)
      {
        if (!itr.hasNext())
        {
          p2 = graph.getEndPoint(edge);
          break;
        }
        RoutePoint rp = itr.next();
        p3 = new Point(rp.getX(), rp.getY());
        if (ONE_PASS) { p2 = p3; break; }
        if (ix != i)
        {
          p1 = p3; // updated for next iteration
        }
        else
        {
          p2 = p3;
          break;
        }
        itr.moveNext();
        ++i;
      }
      return Geometry.bendPoint(x, y, p1.getX(), p1.getY(), p2.getX(),
        p2.getY());
    }
    return pt;
  }

  /**
   * Updates the specified edge if routing is active and the edge is
   * routable.
   * @param graph the graph
   * @param edge the edge
   * @param node the node inserted into the edge
   * @see #refreshRoute
   * @see #isRoutable
   */
  protected void updateRoute(Graph graph, Edge edge, Node2 node)
  {
    routeIfEnabled(graph, edge, node);
  }

  /**
   * Updates the specified edge if routing is active and the edge is
   * routable.
   * @param graph the graph
   * @param edge the edge
   * @param node the node inserted into the edge
   * @see #updateRoute
   * @see #isRoutable
   */
  protected void refreshRoute(Graph graph, Edge edge, Node2 node)
  {
    routeIfEnabled(graph, edge, node);
  }

  /**
   * Updates an edge.
   * @param graph the graph
   * @param edge the edge
   * @param node the node inserted into the edge
   */
  private void routeIfEnabled(Graph graph, Edge edge, Node2 node)
  {
    if (isActive())
    {
      if (isRoutable(graph, edge, node))
      {
        adjustEnds(graph, edge, node);
      }
    }
  }

  /**
   * Tests whether edge ends are adjusted after an edge was split.
   * @return {@code true} if edge ends are adjusted
   */
  public boolean isActive()
  {
    return active;
  }

  /**
   * Sets whether edge ends are adjusted after an edge was split.
   * @param active {@code true} if edge ends are adjusted
   */
  public void setActive(boolean active)
  {
    this.active = active;
  }

  /**
   * Tests whether the update function is applicable to an edge.
   * This implementation considers the edge routable if its route is a
   * {@code PlainRoute}, or a {@code ModeRoute} whose registered entry is
   * a {@code RouteTerminator} or a {@code RouteStub}.
   * <p>
   * This method may be overridden by subclasses.
   * @param graph the graph
   * @param edge the edge
   * @param node the node inserted into the edge
   * @return {@code true} if the edge is routable
   */
  protected boolean isRoutable(Graph graph, Edge edge, Node2 node)
  {
    long RANDOMIZER = scrambleKey ^ 0x7fda47429168L;
    Route route = graph.getRoute(edge);
    if (route instanceof PlainRoute)
    {
      return true;
    }
    if (route instanceof ModeRoute)
    {
      Object obj = ModeRoute.registry().get(((ModeRoute) route).getMode(),
        cachedClass == null ? (cachedClass = classForName("b.d.kG")) : cachedClass);
      return obj instanceof RouteTerminator || obj instanceof RouteStub;
    }
    return false;
  }

  /**
   * Removes route points that lie inside the box of the given node,
   * moving the edge's end point onto each removed point. If the edge
   * starts at the node, the start of the route is trimmed, otherwise its
   * end.
   * @param graph the graph
   * @param edge the edge to be updated
   * @param node the node whose box trims the route
   */
  protected void adjustEnds(Graph graph, Edge edge, Node2 node)
  {
    boolean ONE_PASS = NodeBox.onePass;
    Route route = graph.getRoute(edge);
    NodeBox box = graph.getBox(node);
    if (edge.getStartNode() == node) // source
    {
      // A port link at the start keeps the start of the route untouched.
      if (PortLinks.findLink(route) != null)
      {
        return;
      }
      PointIterator itr = route.getPoints();
      do
      {
        // Trimming stops at the route's minimum size, at the first point outside the box, or when
        // a removal returns null.
        if (!itr.hasNext() || route.size() <= route.minimumSize())
        {
          return;
        }
        RoutePoint rp = itr.next();
        if (!box.containsPoint(rp.getX(), rp.getY()))
        {
          return;
        }
        // The start point moves onto each removed point, so the route keeps its course.
        graph.setStartPoint(edge, rp.toPoint());
        if (route.removePoint(rp) == null)
        {
          return;
        }
        itr.moveNext();
      }
      while (!ONE_PASS);
    }
    // Unless NodeBox.onePass is set, the loop above leaves only by return, so the end is trimmed
    // only when the edge does not start at node.
    if (PortLinks.findOtherLink(route) == null)
    {
      PointIterator itr = route.getPoints();
      // The end is trimmed backward from the last point.
      itr.moveToEnd();
      do
      {
        if (!itr.hasNext() || route.size() <= route.minimumSize())
        {
          return;
        }
        RoutePoint rp = itr.next();
        if (!box.containsPoint(rp.getX(), rp.getY()))
        {
          return;
        }
        // The end point moves onto each removed point.
        graph.setEndPoint(edge, rp.toPoint());
        if (route.removePoint(rp) == null)
        {
          return;
        }
        itr.movePrevious();
      }
      while (!ONE_PASS);
    }
  }

  /**
   * Finds the hit object at the specified point.
   * @param host the host
   * @param x the point's x-coordinate
   * @param y the point's y-coordinate
   * @return the hit object
   */
  private static Hit findHit(Host host, double x, double y)
  {
    return host.hitTest(x, y, -1, true);
  }

  /**
   * Returns the class with the specified fully qualified name. Wraps
   * the checked exception into an unchecked error instance.
   * @param name the fully qualified name (case-sensitive)
   * @return an object representing the class
   * @exception NoClassDefFoundError thrown if class not found
   */
  static Class classForName(String name)
  {
    try
    {
      return Class.forName(name);
    }
    catch (ClassNotFoundException e)
    {
      // The checked exception becomes an unchecked error, so callers need no try block.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
