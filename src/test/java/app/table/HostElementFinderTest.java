/*
 * Tests hit testing on a Host showing two nodes joined by an edge, where node a also carries a
 * port with a label. The instance initializer lays this out before each test: a spans
 * (0,0)-(40,40), b spans (200,0)-(240,40), the port sits at offset (10, 0) on a, and the label
 * frame is (25, 15, 20, 10). The host is sized 400 by 300 and centered on (200, 150). Each hitTest
 * call passes a point, a mask and a flag, and the tests check which element the returned HitResult
 * reports.
 */
package app.table;

import static org.junit.Assert.*;

import app.reflect.Edge;
import app.reflect.Node2;
import org.junit.Test;

public class HostElementFinderTest {
  Graph g = new Graph();
  Node2 a = g.createNode();
  Node2 b = g.createNode();
  Edge e = g.createEdge(a, b);
  NodePort port = new NodePort(10, 0);
  NodeLabel label = new NodeLabel("p");
  Host host = new Host(g);

  {
    g.getNodeBox(a).setFrame(0, 0, 40, 40);
    g.getNodeBox(b).setFrame(200, 0, 40, 40);
    g.getNodeBox(a).addPort(port);
    PortLabelModel model = new PortLabelModel(2, true);
    PortLabelParameter param = new PortLabelParameter(label, (byte) 2);
    label.setModel(model);
    label.setParameter(param);
    label.setFrame(25, 15, 20, 10);
    g.getNodeBox(a).addLabel(label);
    port.setLabel(model, param);
    host.setSize(400, 300);
    host.doLayout();
    host.setCenter(200, 150);
  }

  @Test
  public void findsNodeEdgePortAndLabel() {
    assertSame(a, host.hitTest(5, 5, -1, true).getHitNode());
    // The node centers are (20, 20) and (220, 20), so (100, 21) lies 1 unit off the edge and
    // counts as a hit, while (100, 30), 10 units off, does not.
    assertSame(e, host.hitTest(100, 21, -1, true).getEdge());
    assertFalse(host.hitTest(100, 30, -1, true).hasHit());
    // With false as the last argument, one result reports the port, the label and the node found
    // at the same point together.
    HitResult all = host.hitTest(30, 20, -1, false);
    assertSame(port, all.getHitPort());
    assertSame(label, all.getHitLabel());
    assertSame(a, all.getHitNode());
  }

  @Test
  public void refinesUnselectedPortHits() {
    // port and label and node under (29, 18); the port is tried first
    assertSame(port, host.hitTest(29, 18, 0x10, true).getHitPort());
    // Adding bit 0x01 to the mask makes the node win over the unselected port, and bit 0x40 makes
    // the label win over both.
    assertSame(a, host.hitTest(29, 18, 0x11, true).getHitNode());
    assertSame(label, host.hitTest(29, 18, 0x50, true).getHitLabel());
    assertSame(label, host.hitTest(29, 18, 0x51, true).getHitLabel());
    label.setVisible(false);
    // Once the label is hidden, the same masks fall back to the node (0x51) and the port (0x50).
    assertSame(a, host.hitTest(29, 18, 0x51, true).getHitNode());
    assertSame(port, host.hitTest(29, 18, 0x50, true).getHitPort());
    port.setSelected(true);
    // A selected port wins even under the mask 0x11, which picks the node while the port is
    // unselected.
    assertSame(port, host.hitTest(29, 18, 0x11, true).getHitPort());
  }

  @Test
  public void findsBendsAndRouteEnds() {
    // The bend is hit at its exact position, and the route's ends are hit at the node centers (20,
    // 20) and (220, 20) through start and end handles that report the edge.
    RoutePoint bend = g.getRoute(e).addPoint(120, 60);
    assertSame(bend, host.hitTest(120, 60, -1, true).getRouteRef());
    assertSame(e, host.hitTest(20, 20, -1, true).getStartHandle().getEdge());
    assertSame(e, host.hitTest(220, 20, -1, true).getEndHandle().getEdge());
  }

  @Test
  public void leavesOutWhatIsNotShown() {
    // Moving b to (1000, 1000) puts it outside the 400 by 300 area around the center, so it is
    // missed until the client property below allows invisible elements.
    g.getNodeBox(b).setFrame(1000, 1000, 40, 40);
    assertFalse(host.hitTest(1010, 1010, 1, true).hasHit());
    host.getComponent().putClientProperty("Graph2DView.hitTestInvisibleElements", Boolean.TRUE);
    assertSame(b, host.hitTest(1010, 1010, 1, true).getHitNode());
    // below the detail threshold only nodes and edges are tried
    host.getComponent().setDetailThreshold(2);
    // At full detail, (30, 20) reported the port and the label; above the threshold it only
    // reports node a.
    assertSame(a, host.hitTest(30, 20, -1, true).getHitNode());
  }
}
