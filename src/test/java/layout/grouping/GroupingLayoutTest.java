/*
 * Exercises the grouping layer around a core Layouter. GroupInsetBounds turns a group's member
 * frames into bounds grown by insets, optionally counting ports, edge routes and labels.
 * GroupingHierarchy reads the id, parent-id and group-mark maps registered on the graph, and
 * GroupingCore marks hierarchy levels under GraphContext.MARK_KEY. GroupingContext hides group
 * content, redirects crossing edges to the group, runs the core layouter, then moves the content
 * along and restores edges and providers.
 */
package layout.grouping;

import static org.junit.Assert.*;

import app.geom.Point;
import app.layout.LayoutGraph;
import app.layout.Layouter;
import app.layout.PortConstraint;
import app.reflect.DataProvider;
import app.reflect.Edge;
import app.reflect.IdMap;
import app.reflect.Node2;
import app.reflect.NodeCursor;
import app.reflect.NodeList;
import app.table.NodeLabel;
import app.util.GraphContext;

import java.awt.Insets;
import java.awt.geom.Rectangle2D;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;

import org.junit.Test;

public class GroupingLayoutTest {
  private final LayoutGraph graph = new LayoutGraph();
  /**
   * Filled by node(), while groupMarks is filled by the tests; the graph reads none of them until
   * register().
   */
  private final IdMap ids = new IdMap();
  private final IdMap parents = new IdMap();
  private final IdMap groupMarks = new IdMap();

  /**
   * A null parent makes the node top-level.
   */
  private Node2 node(String id, String parent, double x, double y, double w, double h) {
    Node2 n = graph.createNode();
    graph.getNodeBox(n).setFrame(x, y, w, h);
    ids.put(n, id);
    parents.put(n, parent);
    return n;
  }

  private void register() {
    graph.addDataProvider(GroupingKeys.nodeIdKey, ids);
    graph.addDataProvider(GroupingKeys.parentNodeIdKey, parents);
    graph.addDataProvider(GroupingKeys.groupKey, groupMarks);
  }

  @Test
  public void groupBoundsAreMemberBoundsGrownByInsets() {
    Node2 g = node("g", null, 0, 0, 10, 10);
    Node2 a = node("a", "g", 10, 20, 40, 30);
    Node2 b = node("b", "g", 60, 40, 50, 30);
    Node2 far = node("far", null, 500, 500, 10, 10);
    NodeList members = new NodeList(Arrays.asList(a, b));
    GroupInsetBounds provider = new GroupInsetBounds();
    // Members span x 10..110 and y 20..70 (100x50); the default grows that by 15 on every side.
    // Neither g's own frame nor the far node counts.
    assertEquals(new Rectangle2D.Double(-5, 5, 130, 80), provider.getBounds(graph, g, members));
    // Insets are top, left, bottom, right: x 10-2=8, y 20-1=19, width 100+2+4=106, height
    // 50+1+3=54.
    assertEquals(new Rectangle2D.Double(8, 19, 106, 54),
        new GroupInsetBounds(new Insets(1, 2, 3, 4)).getBounds(graph, g, members));

    IdMap insets = new IdMap();
    insets.put(g, new Insets(5, 5, 5, 5));
    graph.addDataProvider(GroupingKeys.groupNodeInsetsKey, insets);
    assertSame(insets, graph.getDataProvider("y.layout.grouping.GroupingKeys.GROUP_NODE_INSETS_DPKEY"));
    // The per-group insets of 5 replace the default 15; removing the provider afterwards brings
    // the default back for the next checks.
    assertEquals(new Rectangle2D.Double(5, 15, 110, 60), provider.getBounds(graph, g, members));
    graph.removeDataProvider(GroupingKeys.groupNodeInsetsKey);

    // the port of an edge leaving a member counts by default; labels and edge paths when on
    Edge out = graph.createEdge(a, far);
    graph.setSourcePoint(out, new Point(0, 0));
    Edge inner = graph.createEdge(a, b);
    graph.getRoute(inner).addPoint(200, 30);
    graph.addLabel(b, new Rectangle2D.Double(0, 30, 50, 20));
    // Only the port counts: the source point at (0,0) moves the members' corner to the origin,
    // giving (-15,-15), while the far edges stay 110+15 and 70+15.
    assertEquals(new Rectangle2D.Double(-15, -15, 140, 100), provider.getBounds(graph, g, members));
    provider.setIncludePorts(false);
    provider.setIncludeEdges(true);
    provider.setIncludeLabels(true);
    // Without ports left and top return to 10 and 20; the bend at x 200 sets the right edge and
    // b's label pushes the bottom to 90.
    assertEquals(new Rectangle2D.Double(-5, 5, 220, 100), provider.getBounds(graph, g, members));
    // labels of the node box count too, those without a size do not
    NodeLabel above = new NodeLabel("above");
    above.setFrame(10, -10, 40, 20);
    graph.getNodeBox(a).addLabel(above);
    graph.getNodeBox(a).addLabel(new NodeLabel("unplaced"));
    // The label above a reaches y -10, so top becomes -25 and height 130.
    assertEquals(new Rectangle2D.Double(-5, -25, 220, 130), provider.getBounds(graph, g, members));
  }

  @Test
  public void groupingKeysGiveHierarchyThatTraversalVisits() {
    Node2 g = node("g", null, 0, 0, 30, 30);
    Node2 a = node("a", "g", 0, 0, 30, 30);
    Node2 h = node("h", "g", 0, 0, 30, 30);
    Node2 c = node("c", "h", 0, 0, 30, 30);
    Node2 d = node("d", null, 0, 0, 30, 30);
    // Only g is marked; h still counts as a group because c names it as parent, while a has no
    // children.
    groupMarks.put(g, Boolean.TRUE);
    register();
    Edge in = graph.createEdge(d, c);
    graph.createEdge(a, c);
    GroupingHierarchy grouping = new GroupingHierarchy(graph);
    // Top-level children come in creation order; getGroupNodes(g) collects all descendants,
    // including c inside h.
    assertEquals(Arrays.asList(g, d), grouping.getChildNodes(null));
    assertEquals(Arrays.asList(a, h), grouping.getChildNodes(g));
    assertEquals(new HashSet<Node2>(Arrays.asList(a, h, c)), new HashSet<Node2>(grouping.getGroupNodes(g)));
    assertTrue(grouping.isGroupNode(h));
    assertFalse(grouping.isGroupNode(a));
    // h is the child of g that contains c; d lies outside g. Only d to c crosses g's boundary, so
    // a to c is not an incoming edge.
    assertEquals(h, grouping.getEdgeEndpoint(c, g));
    assertNull(grouping.getEdgeEndpoint(d, g));
    assertEquals(Arrays.asList(in), grouping.getIncomingEdges(g));
    assertTrue(grouping.getOutgoingEdges(g).isEmpty());

    GroupingCore core = new GroupingCore(graph, grouping);
    // Marks everything below g, nested groups included, but not g itself; null stands for the root
    // level.
    core.markLevel(g);
    DataProvider marks = graph.getDataProvider(GraphContext.MARK_KEY);
    assertTrue(marks.getBool(a) && marks.getBool(h));
    assertTrue("a nested group is descended into", marks.getBool(c));
    assertNull(marks.get(g));
    core.markLevel(null);
    assertTrue(marks.getBool(g) && marks.getBool(d));
    assertTrue("the whole nesting tree", marks.getBool(a) && marks.getBool(h) && marks.getBool(c));
    // A leaf gets an explicit false, not null.
    core.markLevel(a);
    assertEquals(Boolean.FALSE, marks.get(a));
    core.finish();
    assertNull(graph.getDataProvider(GraphContext.MARK_KEY));
  }

  @Test
  public void fixedGroupKeepsItsContentWhileOthersAreLaidOut() {
    final Node2 g = node("g", null, 0, 0, 100, 100);
    final Node2 a = node("a", "g", 10, 10, 20, 20);
    final Node2 b = node("b", "g", 50, 50, 20, 20);
    final Node2 h = node("h", null, 300, 0, 100, 100);
    final Node2 m = node("m", "h", 310, 10, 20, 20);
    final Node2 x = node("x", null, 0, 300, 20, 20);
    register();
    IdMap fixed = new IdMap();
    // g's members are hidden from the core layouter, edges to them end at g, and afterwards they
    // move by as much as g moved.
    fixed.put(g, Boolean.TRUE);
    graph.addDataProvider(GroupingContext.FIXED_GROUP_KEY, fixed);
    final Edge xa = graph.createEdge(x, a);
    final Edge bx = graph.createEdge(b, x);
    final Edge ab = graph.createEdge(a, b);
    graph.getRoute(ab).addPoint(20, 60);
    final Point xaEnd = graph.getTargetPoint(xa);
    graph.setSourcePoint(xa, new Point(5, 305));

    Layouter shift = new Layouter() {
      public boolean canLayout(LayoutGraph graph) {
        return true;
      }

      public void doLayout(LayoutGraph lg) {
        // During core layout a and b are gone, xa keeps its old target point behind a strong pin,
        // and TARGET_GROUP_KEY still names a as the former target; g alone is not selected.
        assertEquals(new HashSet<Node2>(Arrays.asList(g, h, m, x)), new HashSet<Node2>(new NodeList(lg.nodes())));
        assertEquals(g, xa.target());
        assertEquals(g, bx.source());
        assertEquals(xaEnd, lg.getTargetPoint(xa));
        DataProvider selected = lg.getDataProvider(GroupingContext.SELECTED_NODES_KEY);
        assertFalse(selected.getBool(g));
        assertTrue(selected.getBool(m) && selected.getBool(x) && selected.getBool(h));
        assertEquals(Boolean.TRUE, lg.getDataProvider(GroupingContext.SELECTED_EDGES_KEY).get(xa));
        Collection pins = (Collection) lg.getDataProvider(PortConstraint.TARGET_KEY).get(xa);
        assertTrue(((PortConstraint) pins.iterator().next()).isStrong());
        assertEquals(a, lg.getDataProvider(EdgeMapper.TARGET_GROUP_KEY).get(xa));
        assertTrue(lg.getDataProvider(GraphContext.MARK_KEY).getBool(h) && lg.getDataProvider(GraphContext.MARK_KEY).getBool(m));
        assertEquals("m", lg.getDataProvider(GroupingKeys.nodeIdKey).get(m));
        for (NodeCursor nc = lg.nodes(); nc.ok(); nc.next()) {
          lg.setLocation(nc.node(), lg.getX(nc.node()) + 100, lg.getY(nc.node()));
        }
      }
    };
    new GroupingContext(shift).doLayout(graph);

    // a, b and the bend of ab all moved by g's 100; m was visible and moved with the layouter to
    // 410.
    assertEquals(110, graph.getX(a), 0);
    assertEquals(150, graph.getX(b), 0);
    assertEquals(410, graph.getX(m), 0);
    assertEquals(120, graph.getRoute(ab).getPoint(0).getX(), 0);
    assertEquals(a, xa.target());
    assertEquals(b, bx.source());
    assertEquals(new Point(xaEnd.x + 100, xaEnd.y), graph.getTargetPoint(xa));
    // x moved, so its end moved from 5 to 105 with it.
    assertEquals("the end that stays keeps its point", new Point(105, 305), graph.getSourcePoint(xa));
    assertNull(graph.getDataProvider(GroupingContext.SELECTED_NODES_KEY));
    assertNull(graph.getDataProvider(PortConstraint.TARGET_KEY));
    // The hidden nodes and edges are back.
    assertEquals(6, graph.nodeCount());
    assertEquals(3, graph.edgeCount());
  }

  @Test
  public void redirectedSelfLoopKeepsItsPinBehindTheCallersConstraint() {
    final Node2 f = node("f", null, 0, 0, 100, 100);
    Node2 a = node("a", "f", 10, 10, 20, 20);
    register();
    // With a hidden, this edge from a to its parent becomes a loop at f.
    final Edge loop = graph.createEdge(a, f);
    IdMap sources = new IdMap();
    sources.put(loop, Arrays.asList(PortConstraint.forSide(1)));
    graph.addDataProvider(PortConstraint.SOURCE_KEY, sources);
    final Point end = graph.getSourcePoint(loop);
    new GroupingContext(new Layouter() {
      public boolean canLayout(LayoutGraph graph) {
        return true;
      }

      public void doLayout(LayoutGraph lg) {
        // The caller's constraint stays first and the added strong pin second; its offset from f's
        // centre lands exactly on the original source point.
        Object[] pins = ((Collection) lg.getDataProvider(PortConstraint.SOURCE_KEY).get(loop)).toArray();
        assertEquals(2, pins.length);
        PortConstraint pin = (PortConstraint) pins[1];
        assertTrue(pin.isStrong());
        assertEquals(end, new Point(lg.getCenter(f).x + pin.getX(), lg.getCenter(f).y + pin.getY()));
      }
    }).doLayout(graph);
  }

  @Test
  public void coreLayouterSeesAFlatGraphWhenAllGroupsAreFixed() {
    Node2 g = node("g", null, 0, 0, 100, 100);
    node("a", "g", 10, 10, 20, 20);
    groupMarks.put(g, Boolean.TRUE);
    register();
    // An array, since the anonymous layouter writes through a captured final reference.
    final int[] seen = new int[2];
    new GroupingContext(new Layouter() {
      public boolean canLayout(LayoutGraph graph) {
        return true;
      }

      public void doLayout(LayoutGraph lg) {
        seen[0] = lg.nodeCount();
        seen[1] = lg.getDataProvider(GroupingKeys.groupKey) == null ? 0 : 1;
      }
    }).doLayout(graph);
    // The core sees only g and no group-mark provider, yet the same map is registered again
    // afterwards.
    assertArrayEquals(new int[] {1, 0}, seen);
    assertSame(groupMarks, graph.getDataProvider(GroupingKeys.groupKey));
  }
}
