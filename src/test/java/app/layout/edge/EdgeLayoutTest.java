/*
 * Runs EdgeLayout on small LayoutGraph scenes and checks the port constraints it writes for each
 * node under PortConstraintSet.KEY. Helpers create boxes 40 high, read back a node's constraints
 * in set order, and project the weak ones of one side onto sorted offsets from the node center,
 * asserting on the way that each such port sits exactly on that side. Tests vary spacing,
 * symmetry, the per-side cap, the grid and existing constraints, with the expected offsets traced
 * by hand. StraightLine is a path calculator that joins the two port positions and lets
 * EdgeClipper cut the line at the boxes.
 */
package app.layout.edge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.geom.Point;
import app.layout.ConstraintEntry;
import app.layout.LayoutGraph;
import app.layout.PortConstraint;
import app.layout.PortConstraintSet;
import app.reflect.Node2;
import app.table.EdgeClipper;
import app.table.Router;
import app.util.DataProviderAdapter;

import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import org.junit.Test;

public class EdgeLayoutTest {
  private final LayoutGraph graph = new LayoutGraph();

  private Node2 node(double x, double y, double width) {
    Node2 n = graph.createNode();
    // Every test node is 40 high; only position and width vary.
    graph.getNodeBox(n).setFrame(x, y, width, 40);
    return n;
  }

  private static List<PortConstraint> constraints(LayoutGraph g, Node2 n) {
    List<PortConstraint> list = new ArrayList<PortConstraint>();
    // The set is read through the graph's data map, so it is whatever EdgeLayout or a registered
    // provider supplies for n.
    PortConstraintSet set = (PortConstraintSet) g.getDataMap(PortConstraintSet.KEY).get(n);
    for (Iterator it = set.entries(); it.hasNext();) {
      list.add(((ConstraintEntry) it.next()).getConstraint());
    }
    return list;
  }

  /** Offsets along the side from the node center, sorted; checks that each port is on the side. */
  private double[] along(Node2 n, int side) {
    List<Double> found = new ArrayList<Double>();
    for (PortConstraint c : constraints(graph, n)) {
      // Strong constraints are skipped so that only ports the layout placed are measured.
      if (c.getSide() == side && !c.isStrong()) {
        // Sides 4 and 8 fix x at half the width and vary y; sides 1 and 2 fix y at half the height
        // and vary x; sides 1 and 8 take the negative half.
        boolean vertical = side == 4 || side == 8;
        double half = (vertical ? graph.getWidth(n) : graph.getHeight(n)) / 2;
        assertEquals(side == 1 || side == 8 ? -half : half, vertical ? c.getX() : c.getY(), 0);
        found.add(vertical ? c.getY() : c.getX());
      }
    }
    double[] result = new double[found.size()];
    for (int i = 0; i < result.length; i++) {
      result[i] = found.get(i);
    }
    // Sorting makes the result independent of the order in which the set lists its ports.
    Arrays.sort(result);
    return result;
  }

  /** A node whose four edges all leave through its right side. */
  private Node2 fan(double width) {
    Node2 c = node(0, 0, width);
    for (int i = 0; i < 4; i++) {
      // Targets sit at x 200 with y from -30 to 60 in steps of 30.
      graph.createEdge(c, node(200, 30 * i - 30, 40));
    }
    return c;
  }

  @Test
  public void spreadsPortsOverEachSideClearOfEdgeEnds() {
    Node2 c = node(0, 0, 40);
    Node2 right = node(200, 0, 40);
    graph.createEdge(c, right);
    graph.createEdge(c, node(0, 200, 40));
    graph.createEdge(node(-200, 0, 40), c);
    graph.createEdge(node(0, -200, 40), c);
    new EdgeLayout().doLayout(graph);
    // each side is crossed by an edge at its middle, so minimum distance 10 leaves 5 and 35
    for (int side : new int[] {1, 2, 4, 8}) {
      assertArrayEquals(new double[] {-15, 15}, along(c, side), 0);
    }
    // Two ports on each of the four sides.
    assertEquals(8, constraints(graph, c).size());
    // 0.2 / 40 * 15 + 0.2
    assertEquals(0.275, constraints(graph, c).get(0).getDeviation(), 1e-9);
    // The neighbour with a single edge gets no ports at all.
    assertTrue(constraints(graph, right).isEmpty());
  }

  @Test
  public void workedExamplesHold() {
    Node2 c = fan(40);
    EdgeLayout layout = new EdgeLayout();
    // Spacing 1 is set once and stays for the later runs, as do symmetric false and the cap below.
    layout.setSpacing(1);
    layout.doLayout(graph);
    // range 40 and count 4: the center, +10, -10 and +20
    assertArrayEquals(new double[] {-10, 0, 10, 20}, along(c, 1), 0);

    // clear() empties the graph, so fan(30) builds a fresh scene for the same layout object.
    graph.clear();
    c = fan(30);
    layout.setSymmetric(false);
    layout.doLayout(graph);
    // range 30 and count 4: min, +10, +20 and +30
    assertArrayEquals(new double[] {-15, -5, 5, 15}, along(c, 1), 0);

    // A cap of 1 keeps only the first asymmetric position, the range minimum.
    layout.setMaxCount(1);
    layout.doLayout(graph);
    assertArrayEquals(new double[] {-15}, along(c, 1), 0);
  }

  @Test
  public void symmetricSidesGetNoMorePortsThanAsked() {
    Node2 c = node(0, 0, 200);
    graph.createEdge(c, node(-120, -40, 40));
    graph.createEdge(c, node(400, -80, 40));
    EdgeLayout layout = new EdgeLayout();
    layout.doLayout(graph);
    // two edges ask for 6 per side; both cross the north side
    assertEquals(6, along(c, 1).length);
    // setMaxCount caps the symmetric count as well, from 6 down to 2.
    layout.setMaxCount(2);
    layout.doLayout(graph);
    assertEquals(2, along(c, 1).length);
  }

  @Test
  public void placesPortsOnTheGrid() {
    Node2 c = fan(40);
    EdgeLayout layout = new EdgeLayout();
    layout.setGridEnabled(true);
    layout.setGridSpacing(4);
    layout.setMinDistance(5);
    // Grid lines then fall at 2 + 4k, so -14, -6, 2, 10 and 18 all lie on them, 8 apart.
    layout.setGridOrigin(new Point(2, 0));
    layout.doLayout(graph);
    // minimum distance 5 on grid 4 gives steps of 8 around the grid line nearest the center
    assertArrayEquals(new double[] {-14, -6, 2, 10, 18}, along(c, 1), 0);
  }

  @Test
  public void keepsStrongConstraintsAndThoseOfSingleEdges() {
    Node2 c = fan(40);
    // The target of the first edge, one of the four leaves.
    Node2 leaf = graph.getEdgeArray()[0].target();
    final PortConstraintSet own = new PortConstraintSet();
    final PortConstraint strong = PortConstraint.createAtPoint(20, 0, 4);
    own.add(strong, 1);
    own.add(PortConstraint.forSide(2), 1);
    final PortConstraintSet leafSet = new PortConstraintSet();
    final PortConstraint weak = PortConstraint.forSide(8);
    leafSet.add(weak, 1);
    final Node2 center = c;
    // The provider gives c its own set and every other node, all four leaves included, the shared
    // leaf set.
    graph.addDataProvider(PortConstraintSet.KEY, new DataProviderAdapter() {
      public Object get(Object n) {
        return n == center ? own : leafSet;
      }
    });
    new EdgeLayout().doLayout(graph);
    List<PortConstraint> result = constraints(graph, c);
    // The strong constraint survives by identity and stays first.
    assertSame(strong, result.get(0));
    // only the side of the weak constraint gets new ports
    assertEquals(5, along(c, 2).length);
    // Six in all: the strong one and five weak ports on side 2.
    assertEquals(6, result.size());
    // A leaf has one edge, so its single weak constraint is left as it was.
    assertEquals(Arrays.asList(weak), constraints(graph, leaf));
    for (PortConstraint p : result.subList(1, 6)) {
      assertFalse(p.isStrong());
    }
  }

  /** A path calculator outside app.table: the line between the ports, cut at the boxes. */
  public static class StraightLine implements app.table.kG {
    /**
     * s and t go to EdgeClipper.clip together with the router's shape, and its byte result is
     * returned as is.
     */
    public byte calculatePath(Router r, Point2D s, Point2D t) {
      // Each end is the port's position resolved against its own box.
      Line2D line = new Line2D.Double(r.getSourcePort().getX(r.getSourceBox()),
          r.getSourcePort().getY(r.getSourceBox()), r.getTargetPort().getX(r.getTargetBox()),
          r.getTargetPort().getY(r.getTargetBox()));
      return EdgeClipper.clip(r, new GeneralPath(line), r.shape, s, t);
    }
  }
}
