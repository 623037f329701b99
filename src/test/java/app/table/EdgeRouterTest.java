/*
 * Checks how an edge from a to b is split when a node is dropped on it, either through
 * DragController.dropAt on a laid-out Host or by calling EdgeRouter.rerouteEdge directly. After a
 * split the original edge keeps its source and ends at the new node, and a new edge runs from that
 * node to the old target; tests check which bends, handles, route types, end points and inter-edge
 * data land on each half. Fields are initialised in declaration order, so g exists before node()
 * and createEdge use it.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.geom.Point;
import app.reflect.Edge;
import app.reflect.Node2;
import app.table.hierarchy.InterEdgeData;
import java.util.Map;
import org.junit.Test;

public class EdgeRouterTest {
  private final Graph g = new Graph();
  private final Node2 a = node(0, 0, 30, 30);
  private final Node2 b = node(200, 0, 30, 30);
  private final Edge e = g.createEdge(a, b);
  private final Route r = g.getRoute(e);
  private final EdgeRouter router = new EdgeRouter();

  private Node2 node(double x, double y, double w, double h) {
    Node2 n = g.createNode();
    g.getBox(n).setFrame(x, y, w, h);
    return n;
  }

  private void bends(double... xy) {
    for (int i = 0; i < xy.length; i += 2) {
      r.addPoint(xy[i], xy[i + 1]);
    }
  }

  private static void assertPoint(double x, double y, Point p) {
    assertEquals(x, p.x, 1e-9);
    assertEquals(y, p.y, 1e-9);
  }

  /**
   * After a split the new node's first out-edge is the second half.
   */
  private Edge other(Node2 n) {
    return n.firstOutEdge();
  }

  @Test
  public void dropOnEdgeSplitsItAtNewNode() {
    bends(60, 100, 140, 100);
    // One handle near each end, so each half should keep one.
    RouteHandle near = r.addHandle(0.1);
    r.addHandle(0.9);
    Point nearAnchor = near.getAnchor().getPoint();
    Point farAnchor = r.getHandle(1).getAnchor().getPoint();
    Host host = new Host(g);
    host.setSize(400, 300);
    host.doLayout();

    DragController drag = new DragController();
    DragController.setDragged(drag, g.getBox(a));
    // a's box is the dragged one; (100,100) lies on the segment between the two bends.
    drag.dropAt(host, 100, 100);

    assertEquals(3, g.nodeCount());
    assertFalse(g.isUpdating());
    // The new node is the third in the graph.
    Node2 n = g.getNodeArray()[2];
    assertPoint(100, 100, g.getBox(n).getAnchor());
    assertSame(n, e.getTarget());
    Edge e2 = other(n);
    assertSame(b, e2.getTarget());
    Route r2 = g.getRoute(e2);
    assertTrue(r2 instanceof PlainRoute);
    assertEquals(1, r.size());
    assertPoint(60, 100, r.getPoint(0).toPoint());
    assertEquals(1, r2.size());
    // Each half keeps the bend on its side of the drop point.
    assertPoint(140, 100, r2.getPoint(0).toPoint());
    assertPoint(100, 100, g.getEndPoint(e));
    assertPoint(100, 100, g.getStartPoint(e2));
    // Each half keeps the handle that lay on its own part.
    assertEquals(1, r.getHandleCount());
    assertEquals(1, r2.getHandleCount());
    assertPoint(nearAnchor.x, nearAnchor.y, r.getHandle(0).getAnchor().getPoint());
    Point kept = r2.getHandle(0).getAnchor().getPoint();
    // The moved handle keeps its anchor within 1e-6.
    assertEquals(farAnchor.x, kept.x, 1e-6);
    assertEquals(farAnchor.y, kept.y, 1e-6);
  }

  private void drop(DragController drag, double x, double y) {
    Host host = new Host(g);
    host.setSize(400, 300);
    host.doLayout();
    DragController.setDragged(drag, g.getBox(a));
    drag.dropAt(host, x, y);
  }

  @Test
  public void portLinkedEdgeSplitsClearOfItsPorts() {
    NodePort pa = new NodePort(0, 0);
    NodePort pb = new NodePort(0, 0);
    g.getBox(a).addPort(pa);
    g.getBox(b).addPort(pb);
    // Both ends of r are linked to node ports.
    PortLinks.setLink(new PortLinks(pa), r);
    PortLinks.setOtherLink(new PortLinks(pb), r);
    drop(new DragController(), 100, 15);
    // The drop at (100,15) on the straight edge still splits it in two.
    assertEquals(2, g.edgeCount());
  }

  @Test
  public void trimmingDropEndsHalvesInNewBox() {
    // the dropped box, like A's, reaches from 90 to 140
    g.getBox(a).setSize(50, 30);
    // Both bends lie inside 90..140, the span of the box dropped at 115.
    bends(95, 15, 135, 15);
    DragController drag = new DragController();
    drag.setTrimming(true);
    // Trimming removes bends under the dropped box and makes them the new end points.
    drop(drag, 115, 15);
    Edge e2 = other(g.getNodeArray()[2]);
    assertEquals(0, r.size());
    assertEquals(0, g.getRoute(e2).size());
    assertPoint(95, 15, g.getEndPoint(e));
    assertPoint(135, 15, g.getStartPoint(e2));
  }

  @Test
  public void noEdgeUnderPointChangesNothing() {
    Host host = new Host(g);
    host.setSize(400, 300);
    host.doLayout();
    // (100,200) is off the edge, so nothing changes.
    router.routeEdgeAt(host, 100, 200, router.newState());
    router.setEnabled(false);
    // Disabled, the router ignores even a point on the edge.
    router.routeEdgeAt(host, 100, 15, router.newState());
    assertEquals(2, g.nodeCount());
    assertEquals(1, g.edgeCount());
  }

  @Test
  public void splitOnFirstSegmentLeavesAllBendsOnSecondHalf() {
    bends(60, 100, 140, 100);
    // The split point is halfway between (15,15) and the first bend (60,100), and lies inside n's
    // box 30..40 by 50..60.
    Node2 n = node(30, 50, 10, 10);
    router.rerouteEdge(g, e, new Point(37.5, 57.5), n);
    assertEquals(0, r.size());
    assertEquals(2, g.getRoute(other(n)).size());
    assertPoint(37.5, 57.5, g.getEndPoint(e));
  }

  @Test
  public void pointOutsideNodeBoxJoinsHalvesAtBoxCenter() {
    Node2 n = node(300, 300, 20, 20);
    // (100,15) is far from n's box at 300..320, so both halves meet at its center (310,310).
    router.rerouteEdge(g, e, new Point(100, 15), n);
    assertPoint(310, 310, g.getEndPoint(e));
    assertPoint(310, 310, g.getStartPoint(other(n)));
  }

  @Test
  public void curvedEdgeSplitsIntoTwoCurves() {
    // A curved edge from b to a with its own route mode.
    Edge curved = g.createEdge(b, a, new QuadraticEdgeMode());
    Node2 n = node(100, 100, 10, 10);
    router.rerouteEdge(g, curved, new Point(105, 105), n);
    assertSame(n, curved.getTarget());
    // The second half uses the same route class as the first.
    assertTrue(g.getRoute(other(n)) instanceof QuadraticEdgeMode);
    assertEquals(1, g.getRoute(curved).getHandleCount());
    assertEquals(1, g.getRoute(other(n)).getHandleCount());
  }

  @Test
  public void activeRouterTrimsBendsInsideNodeBox() {
    bends(60, 100, 80, 100, 140, 100);
    // n covers x 40..120 and y 80..120, so the bends at 60 and 80 lie inside it and 140 does not.
    Node2 n = node(40, 80, 80, 40);
    router.setActive(true);
    router.rerouteEdge(g, e, new Point(100, 100), n);
    assertEquals(0, r.size());
    // The first inside bend becomes e's end point and the one at 80 is dropped, while 140 stays on
    // the second half.
    assertPoint(60, 100, g.getEndPoint(e));
    assertEquals(1, g.getRoute(other(n)).size());
  }

  @Test
  public void routableRoutes() {
    Router mode = new Router();
    Edge e2 = g.createEdge(b, a, mode);
    // A plain route is routable; a Router route is not until a handler set is active for it.
    assertTrue(router.isRoutable(g, e, null));
    assertFalse(router.isRoutable(g, e2, null));
    Map map = Router.registry().getHandlerFactories();
    // The registry is shared, so the registration is removed in finally to keep other tests
    // unaffected.
    Router.registry().register("poly", map);
    try {
      Router.registry().activate(mode, "poly");
      assertTrue(router.isRoutable(g, e2, null));
    } finally {
      Router.registry().unregister("poly");
    }
  }

  @Test
  public void interEdgeDataAndTargetPortMoveWithEdge() {
    Graph inner = new Graph();
    Node2 x = inner.createNode();
    Node2 y = inner.createNode();
    InterEdgeData data = new InterEdgeData();
    g.setInterEdgeData(data);
    // Records e as running between y and x of the inner graph.
    data.putEnds(e, y, x);
    String key = "HierarchyManager.InterEdgeData.TARGET_PORT";
    data.dataOf(e).put(key, "port");
    Node2 n = node(90, 0, 20, 20);
    router.rerouteEdge(g, e, new Point(100, 15), n);
    Edge e2 = other(n);
    assertSame(a, e.getSource());
    assertSame(n, e.getTarget());
    assertSame(b, e2.getTarget());
    // The end recorded for e moves to n, and the new half starts at n and takes over x as its end.
    assertSame(n, data.getEndNode(e));
    assertSame(n, data.getStartNode(e2));
    assertSame(x, data.getEndNode(e2));
    // The target port entry moves from e to the half that now reaches the old target.
    assertFalse(data.dataOf(e).containsKey(key));
    assertEquals("port", data.dataOf(e2).get(key));
  }
}
