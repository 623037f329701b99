/*
 * Checks the editing actions on a Graph shown in a Host: RouteAction duplicating a selection,
 * GroupCreateAction building group nodes through a GroupBuilder, and EdgeMapView reading port
 * constraints from edge end points. Nodes are 30 by 30 boxes with a chosen selection state; host()
 * sizes and lays out a Host so actions have a view to work with.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.geom.Point;
import app.layout.PortConstraint;
import app.reflect.Edge;
import app.reflect.Node2;
import app.reflect.NodeList;
import app.table.a.FlaggedBox;
import app.table.a.GroupBuilder;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.Collection;
import org.junit.Test;

public class EdgeRouterActionsTest {
  private final Graph g = new Graph();

  private Node2 node(double x, double y, boolean selected) {
    Node2 n = g.createNode();
    g.getBox(n).setFrame(x, y, 30, 30);
    g.setSelected(n, selected);
    return n;
  }

  private Host host() {
    Host host = new Host(g);
    host.setSize(400, 300);
    host.doLayout();
    return host;
  }

  @Test
  public void routeActionDuplicatesSelectionInOneBracketThenUpdatesViews() {
    Node2 a = node(0, 0, true);
    Node2 b = node(100, 0, true);
    Node2 c = node(200, 0, false);
    g.getRoute(g.createEdge(a, b)).addPoint(50, 50);
    g.createEdge(b, c);
    Host host = host();
    final int[] updates = new int[1];
    // The anonymous view is not kept, yet its updateView calls from g are counted; the counter is
    // reset after construction.
    new GraphView(g) {
      public void updateView() {
        updates[0]++;
      }
    };
    updates[0] = 0;
    final boolean[] inBracket = new boolean[1];
    RouteAction action = new RouteAction(null) {
      protected NodeList findNodesToCopy(Graph d) {
        // Records whether the copy step runs inside g's update bracket.
        inBracket[0] = d.isUpdating();
        return super.findNodesToCopy(d);
      }
    };
    action.actionPerformed(new ActionEvent(host, 0, "duplicate"));
    assertTrue(inBracket[0]);
    assertFalse(g.isUpdating());
    // Two view updates for the whole action.
    assertEquals(2, updates[0]);
    assertEquals(5, g.nodeCount());
    // Only a and b are selected, so their edge is copied but b to c is not: 3 nodes plus 2 copies,
    // 2 edges plus 1.
    assertEquals(3, g.edgeCount());
    Node2 copy = g.getNodeArray()[3];
    // The copy is offset by 20: a at x 0 gives 20, and the bend at y 50 moves to 70.
    assertEquals(20, g.getBox(copy).getX(), 0);
    // Selection moves from the originals to the copies.
    assertTrue(g.isSelected(copy) && !g.isSelected(a));
    Edge edge = g.getEdgeArray()[2];
    assertSame(copy, edge.getSource());
    assertEquals(70, g.getRoute(edge).getPoint(0).getY(), 0);

    // A source that is not a Host is ignored.
    action.actionPerformed(new ActionEvent(new Object(), 0, "duplicate"));
    assertEquals(5, g.nodeCount());
  }

  @Test
  public void groupCreateActionGroupsSelectedNodesIntoCompositeBox() {
    // The builder exists before the action runs; without one no group is made, as the next test
    // shows.
    GroupBuilder builder = new GroupBuilder(g);
    Node2 a = node(10, 20, true);
    Node2 b = node(100, 60, true);
    node(300, 300, false);
    GroupCreateAction action = new GroupCreateAction(host());
    action.setSelectOnCreate(true);
    action.actionPerformed(new ActionEvent(new Object(), 0, "group"));
    assertEquals(4, g.nodeCount());
    Node2 group = g.getNodeArray()[3];
    CompositeBox box = (CompositeBox) g.getBox(group);
    assertEquals("Group", box.getChild(0).getText());
    assertEquals("Folder", box.getText());
    assertTrue(((FlaggedBox) box.getChild(1)).isFlag());
    assertSame(group, builder.getParent(a));
    assertSame(group, builder.getParent(b));
    // Union of a (10,20 to 40,50) and b (100,60 to 130,90), grown by 5 on each side: x 5 to 135, y
    // 15 to 95.
    assertEquals(new java.awt.geom.Rectangle2D.Double(5, 15, 130, 80), box.getBounds());
    assertEquals(box.getBounds(), box.getChild(1).getBounds());
    assertTrue(g.isSelected(group));
  }

  @Test
  public void emptyGroupOnlyWhenAllowedAndAtCursor() {
    Host host = host();
    GroupCreateAction action = new GroupCreateAction(host);
    // No builder yet, so nothing is created.
    action.groupSelected(host);
    assertEquals(0, g.nodeCount());
    new GroupBuilder(g);
    // A builder but empty groups not allowed, so still nothing.
    action.groupSelected(host);
    assertEquals(0, g.nodeCount());
    GraphView view = host.getComponent();
    // Moving the mouse to view point (50,40) sets where an empty group goes.
    view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_MOVED, 0, 0, 50, 40, 0, false));
    action.setEmptyGroupAllowed(true);
    action.groupSelected(host);
    Node2 group = g.getNodeArray()[0];
    // The group's corner is the world position of the last mouse point.
    assertEquals(new Point(view.toWorldX(50), view.toWorldY(40)),
        new Point(g.getBox(group).getX(), g.getBox(group).getY()));
    assertEquals("Group", g.getBox(group).getText());
    assertFalse(g.isSelected(group));
  }

  @Test
  public void edgeMapViewAnswersPortOfEachEdgeEnd() {
    Node2 a = node(0, 0, false);
    Node2 b = node(100, 0, false);
    Edge e = g.createEdge(a, b);
    Edge e2 = g.createEdge(b, a);
    g.getRoute(e).setSourcePoint(new Point(15, 0));
    g.getRoute(e).setTargetPoint(new Point(0, -15));
    EdgeMapView out = new EdgeMapView(g, false);
    // Source end of e: point (15,0) gives a strong, positioned constraint on side 4 with x 15.
    PortConstraint pc = (PortConstraint) ((Collection) out.get(e)).iterator().next();
    assertTrue(pc.isStrong() && pc.hasPosition());
    assertEquals(4, pc.getSide());
    assertEquals(15, pc.getX(), 0);
    // With the third argument true the constraint is weak, has no position and lies on side 1.
    pc = (PortConstraint) ((Collection) new EdgeMapView(g, false, true).get(e)).iterator().next();
    assertFalse(pc.isStrong() || pc.hasPosition());
    assertEquals(1, pc.getSide());
    // get hands back the same collection for both edges, so a result from one call changes when
    // another edge is asked.
    assertSame(out.get(e), out.get(e2));
    assertEquals(0, ((PortConstraint) ((Collection) out.get(e2)).iterator().next()).getSide());
    // Keys that are not edges give null.
    assertNull(out.get(a));
  }
}
