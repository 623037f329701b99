/*
 * Tests SnapGuideOverlay while node A is dragged. begin records the drag origin, the moved nodes,
 * other anchors and a provider of their original frames. After that, snapPoint pulls a proposed
 * point onto lines from edges, node centers, segments, box sides, even spacing, guides or the
 * grid, depending on which switches are on. Several switch changes are followed by a fresh begin
 * before the next check. Before begin and after clearState, points come back unchanged.
 */
package app.table;

import static org.junit.Assert.assertEquals;

import app.geom.Point;
import app.reflect.Edge;
import app.reflect.Node2;
import app.table.shape.HorizontalSegment;
import app.table.shape.ShapeGeometry;
import app.util.DataProviderAdapter;
import java.awt.geom.Rectangle2D;
import java.util.Collections;
import java.util.List;
import org.junit.Test;

public class SnapGuideOverlayTest {
  /**
   * Node boxes are ShapeGeometry instances so that A can carry a horizontal segment.
   */
  private final Graph graph = new Graph() {
    protected NodeBox createNodeBox(Node2 n) {
      return new ShapeGeometry(this, n);
    }
  };
  private final Host host = new Host(graph);
  private final SnapGuideOverlay overlay = new SnapGuideOverlay(host);
  /**
   * The drag origin is the center of A's frame 100,100,50,50.
   */
  private final Point origin = new Point(125, 125);
  private Node2 a;
  private RoutePoint bend;

  private Node2 node(double x, double y, double w, double h) {
    Node2 n = graph.createNode();
    graph.getNodeBox(n).setFrame(x, y, w, h);
    return n;
  }

  /**
   * A moves; the edge to C bends below A's port, the edge to D is straight and ends 40 right of
   * D's center.
   */
  private void build() {
    host.setSize(800, 600);
    host.doLayout();
    a = node(100, 100, 50, 50);
    Node2 c = node(200, 300, 80, 50);
    Node2 d = node(280, 400, 40, 40);
    Route toC = graph.getRoute(graph.createEdge(a, c));
    // A's center x is 125, so the offset of -20 puts the source port at x 105, the same x as the
    // bend added below.
    toC.setSourcePoint(new Point(-20, 0));
    bend = toC.addPoint(105, 200);
    // D's center is 300,420, so this edge ends at 340,420.
    graph.getRoute(graph.createEdge(a, d)).setTargetPoint(new Point(40, 0));
    ShapeGeometry shape = (ShapeGeometry) graph.getNodeBox(a);
    HorizontalSegment row = new HorizontalSegment(shape, 0, 0, 50, 20);
    shape.getHorizontalSegments().add(row);
  }

  private void begin(List others) {
    // The provider returns A's original frame for A and null for any other key.
    overlay.begin(origin, Collections.singleton(a), others, Collections.EMPTY_LIST, new DataProviderAdapter() {
      public Object get(Object key) {
        return key == a ? new Rectangle2D.Double(100, 100, 50, 50) : null;
      }
    });
  }

  private void assertSnap(double x, double y, double px, double py) {
    Point p = overlay.snapPoint(new Point(px, py));
    assertEquals("x", x, p.x, 1e-9);
    assertEquals("y", y, p.y, 1e-9);
  }

  @Test
  public void snapsMovedNodes() {
    build();
    // Before begin, no snapping happens.
    assertSnap(258, 252, 258, 252);
    begin(Collections.EMPTY_LIST);
    // stops where the segment at the bend and the straight edge become axis-parallel
    assertSnap(260, 250, 258, 252);
    // A's center at x 340 lines up with the end of the edge to D, which makes that edge vertical.
    assertSnap(340, 200, 337, 200);
    // D's center, A's row segment
    assertSnap(300, 160, 302, 160);
    assertSnap(135, 110, 135, 112);
    // A's bottom meets C's top once box edges snap
    assertSnap(30, 270, 30, 270);
    overlay.setSnapEdges(true);
    begin(Collections.EMPTY_LIST);
    // With box edges snapping, a center y of 275 puts A's bottom at 275 + 25 = 300, which is C's
    // top.
    assertSnap(30, 275, 30, 270);
    // even spacing: the vertical segment below A's port meets D's center line
    assertSnap(318, 125, 318, 125);
    overlay.setSpacingEnabled(true);
    begin(Collections.EMPTY_LIST);
    assertSnap(320, 125, 318, 125);
    GuideLine guide = overlay.addGuideBetween(new Anchor(new Point(400, 0), (byte) 0),
        new Anchor(new Point(400, 50), (byte) 0));
    assertSnap(25, 125, 23, 125);
    overlay.removeGuide(guide);
    // Once the guide is removed, the same point no longer snaps.
    assertSnap(23, 125, 23, 125);
    overlay.setSnapToGrid(true);
    assertSnap(125, 200, 128, 200);
    overlay.setSnapToGrid(false);
    overlay.setUseSnapSolver(true);
    begin(Collections.EMPTY_LIST);
    // With the solver on, both coordinates move onto the values 130 and 141.
    assertSnap(130, 141, 130.3, 140.6);
    overlay.setUseSnapSolver(false);
    overlay.setShowOthers(true);
    begin(Collections.singletonList(new ItemAnchor(bend, bend.toPoint(), (byte) 0)));
    // The other anchor is the bend at 105,200 and is passed in only with setShowOthers on.
    assertSnap(125, 345, 125, 341);
    overlay.clearState();
    assertSnap(258, 252, 258, 252);
  }

  @Test
  public void snapsInScrolledZoomedView() {
    host.setSize(800, 600);
    host.doLayout();
    host.setZoom(2);
    host.getComponent().setViewPoint(1000, 1000);
    a = node(1100, 1100, 50, 50);
    node(1300, 1200, 40, 40);
    overlay.begin(new Point(1125, 1125), Collections.singleton(a), Collections.EMPTY_LIST,
        Collections.EMPTY_LIST, new DataProviderAdapter() {
          public Object get(Object key) {
            return new Rectangle2D.Double(1100, 1100, 50, 50);
          }
        });
    // The second node's center x is 1300 + 40 / 2 = 1320, 1 away from the proposed 1321.
    assertSnap(1320, 1150, 1321, 1150);
  }

  @Test
  public void horizontalSwitchTurnsOffStopsOfStraightEdges() {
    build();
    overlay.setHorizontalEnabled(false);
    begin(Collections.EMPTY_LIST);
    // The same point snapped to 340 in snapsMovedNodes; with horizontal snapping off, it stays at
    // 337.
    assertSnap(337, 200, 337, 200);
  }
}
