/*
 * Checks three StopEntry behaviours: how calcUnionRect grows a rectangle to cover the minimum
 * size, sized labels and ports, how NodeSorter orders live and removed nodes, and how label
 * parameter keys are kept per index.
 */
package graph.linestyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import app.geom.Size;
import app.reflect.Node2;
import app.table.Graph;
import app.table.NodeLabel;
import app.table.NodePort;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class LineStyleNodeTest {
  @Test
  public void boundsCoverMinimumSizeGivenBoundsLabelsAndPorts() {
    StopEntry n = LineStyleLabelModelTest.node(LineStyleLabelModelTest.graph(), 10, 10, 30, 30);
    n.setMinimumSize(new Size(50, 40));
    // The width is zero, so the rectangle counts as empty and is replaced rather than joined: the
    // result starts at (10,10), not (-100,-100), and takes the 50x40 minimum size over the 30x30
    // frame.
    Rectangle2D r = new Rectangle2D.Double(-100, -100, 0, 5);
    n.calcUnionRect(r);
    assertEquals(new Rectangle2D.Double(10, 10, 50, 40), r);

    r = new Rectangle2D.Double(0, 0, 20, 20);
    n.calcUnionRect(r);
    // Joining (0,0,20,20) with (10,10,50,40) reaches x 60 and y 50.
    assertEquals(new Rectangle2D.Double(0, 0, 60, 50), r);

    NodeLabel label = new NodeLabel("a");
    label.setFrame(55, 45, 20, 10);
    n.addLabel(label);
    n.addLabel(new NodeLabel("no size"));
    n.addPort(new NodePort(-30, 0));
    n.calcUnionRect(r);
    // The label sets the far edges to 55+20=75 and 45+10=55, the unsized label adds nothing, and
    // the port pulls the left edge to -8.
    assertEquals(new Rectangle2D.Double(-8, 0, 83, 55), r);
  }

  @Test
  public void sorterOrdersByIndexThenZOrder() {
    Graph g = new Graph();
    Node2 a = g.createNode();
    Node2 b = g.createNode();
    Node2 c = g.createNode();
    Node2 x = g.createNode();
    Node2 y = g.createNode();
    g.setZOrder(x, 2);
    g.setZOrder(y, 1);
    // Removed after their z order is set, x and y are expected first, y (z 1) before x (z 2),
    // followed by a, b, c in creation order.
    g.removeNode(x);
    g.removeNode(y);
    List nodes = new ArrayList(Arrays.asList(c, x, a, y, b));
    new NodeSorter(g).sort(nodes);
    assertEquals(Arrays.asList(y, x, a, b, c), nodes);
  }

  @Test
  public void parameterKeysAreKeptByIndex() {
    StopEntry n = LineStyleLabelModelTest.node(LineStyleLabelModelTest.graph(), 0, 0, 30, 30);
    Object key = new Object();
    n.setParameterKey(0, VerticalLabelModel.createParameterFor(n, new LabelPosition(key, true, 0)));
    n.setParameterKey(1, VerticalLabelModel.createParameterFor(n, new LabelPosition(null, true, 0)));
    // A horizontal parameter at index 0 leaves that index's vertical key alone; the null key at 1
    // and the unset index 2 read back as the default key.
    n.setParameterKey(0, HorizontalLabelModel.createParameterFor(n, new HorizontalLabelModel().getDefaultParameter()));
    assertSame(key, n.getVerticalKey(0));
    assertSame(OffsetLabelModel.defaultKey, n.getVerticalKey(1));
    assertSame(OffsetLabelModel.defaultKey, n.getVerticalKey(2));
    assertSame(OffsetLabelModel.defaultKey, n.getHorizontalKey(0));
  }
}
