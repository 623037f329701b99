/*
 * Checks ConnectorRouter's snapping of a resize handle point for node a against the sizes and
 * sides of the other nodes in the graph. layout is called with the handle's origin, the set
 * holding a and a provider of a's bounds before the resize; each computeNudgedPoint call then maps
 * a dragged point for one handle side to its snapped position.
 */
package app.table;

import static org.junit.Assert.assertEquals;

import app.geom.Point;
import app.geom.Size;
import app.reflect.Node2;
import app.util.DataProviderAdapter;
import java.awt.geom.Rectangle2D;
import java.util.Collections;
import org.junit.Test;

public class ConnectorRouterTest {
  private final Graph graph = new Graph();
  private final Host host = new Host(graph);
  private final ConnectorRouter router = new ConnectorRouter(host);
  /**
   * Set by the test before layout runs; the provider compares keys to it by identity.
   */
  private Node2 a;

  private Node2 node(double x, double y, double w, double h) {
    Node2 n = graph.createNode();
    graph.getNodeBox(n).setFrame(x, y, w, h);
    return n;
  }

  private void layout(Point origin) {
    router.layout(origin, Collections.singleton(a), new DataProviderAdapter() {
      public Object get(Object key) {
        // a's bounds before the drag, 50 by 50 at (100,100); any other key gets null.
        return key == a ? new Rectangle2D.Double(100, 100, 50, 50) : null;
      }
    });
  }

  private void assertNudge(double x, double y, double px, double py, int side, boolean cornersAlone) {
    // The last argument is false in every call here.
    Point p = router.computeNudgedPoint(new Point(px, py), (byte) side, cornersAlone, false);
    assertEquals("x", x, p.x, 1e-9);
    assertEquals("y", y, p.y, 1e-9);
  }

  @Test
  public void snapsResizedNode() {
    a = node(100, 100, 50, 50);
    node(300, 110, 80, 30);
    node(500, 400, 10, 60);
    // right handle: B's width, then B's left side
    layout(new Point(150, 125));
    // a starts at x 100, so 178 is 2 short of B's width of 80 and moves to 180.
    assertNudge(180, 125, 178, 125, 7, false);
    // 296 is 4 short of B's left side at 300.
    assertNudge(300, 125, 296, 125, 7, false);
    // bottom handle: C's height
    layout(new Point(125, 150));
    // C is 60 high; a's top at 100 puts 158 two short of 160.
    assertNudge(125, 160, 125, 158, 4, false);
    // a corner is left alone when asked
    layout(new Point(150, 150));
    assertNudge(178, 158, 178, 158, 5, true);
    assertNudge(180, 160, 178, 158, 5, false);
    // within a snap distance of the greatest width nothing snaps
    graph.getNodeBox(a).setSizeBounds(new SizeBounds(null, new Size(85, 1000)));
    layout(new Point(150, 125));
    assertNudge(178, 125, 178, 125, 7, false);
  }
}
