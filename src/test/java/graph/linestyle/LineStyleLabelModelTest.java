/*
 * Tests HorizontalLabelModel and VerticalLabelModel on StopEntry node boxes. createModelParameter
 * turns a label rectangle into a ratio along the box, and getLabelPlacement maps it back to a
 * position. Positions are kept 3 inside a side, or placed 3 outside when the label lies beyond it.
 * getLabelsOfParameter collects, in insertion order, the labels of the same model kind whose
 * parameters share one key.
 */
package graph.linestyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.geom.Point;
import app.geom.Rect;
import app.geom.Size;
import app.reflect.Node2;
import app.table.Graph;
import app.table.NodeBox;
import app.table.NodeLabel;

import java.util.Arrays;

import org.junit.Test;

public class LineStyleLabelModelTest {
  /**
   * The cast holds only for boxes made by a graph from graph(), whose createNodeBox returns
   * StopEntry.
   */
  static StopEntry node(Graph g, double x, double y, double w, double h) {
    StopEntry e = (StopEntry) g.getNodeBox(g.createNode());
    e.setFrame(x, y, w, h);
    return e;
  }

  static Graph graph() {
    return new Graph() {
      protected NodeBox createNodeBox(Node2 n) {
        return new StopEntry(this, n);
      }
    };
  }

  /**
   * Sets the model and parameter on an empty-text label before adding it to the owner.
   */
  static NodeLabel label(StopEntry owner, Object model, Object parameter) {
    NodeLabel l = new NodeLabel("");
    l.setModel(model);
    l.setParameter(parameter);
    owner.addLabel(l);
    return l;
  }

  @Test
  public void horizontalModelPlacesAndFindsLabels() {
    StopEntry n = node(graph(), 0, 0, 100, 50);
    HorizontalLabelModel m = new HorizontalLabelModel();
    Size size = new Size(20, 10);

    // The rectangle's center x of 50 in a box 100 wide gives ratio 0.5. The 20 by 10 label is then
    // centered at 50 - 10 = 40 and 25 - 5 = 20.
    Object inside = m.createModelParameter(new Rect(40, 10, 20, 10), n);
    assertEquals(0.5, HorizontalLabelModel.getRatio(inside), 1e-9);
    assertEquals(new Point(40, 20), m.getLabelPlacement(size, n, inside));
    // A rectangle at x 1 is pushed to 3 inside the left side.
    assertEquals(new Point(3, 20), m.getLabelPlacement(size, n, m.createModelParameter(new Rect(1, 0, 20, 10), n)));
    // Near the right side, x becomes 100 - 20 - 3 = 77.
    assertEquals(new Point(77, 20), m.getLabelPlacement(size, n, m.createModelParameter(new Rect(85, 0, 20, 10), n)));
    // A label wholly left of the box sits 3 outside it: -20 - 3 = -23.
    assertEquals(new Point(-23, 20), m.getLabelPlacement(size, n, m.createModelParameter(new Rect(-30, 0, 20, 10), n)));
    // A label wholly right of the box sits at 100 + 3 = 103.
    assertEquals(new Point(103, 20), m.getLabelPlacement(size, n, m.createModelParameter(new Rect(95, 0, 20, 10), n)));
    StopEntry tight = node(graph(), 0, 0, 26, 50);
    // Width 26 is exactly 3 + 20 + 3, so x 3 is the only inside position.
    assertEquals(new Point(3, 20), m.getLabelPlacement(size, tight, m.createModelParameter(new Rect(3, 0, 20, 10), tight)));

    NodeLabel a = label(n, m, m.getDefaultParameter());
    NodeLabel b = label(n, new HorizontalLabelModel(5), HorizontalLabelModel.createPosition(HorizontalLabelModel.createParameter(a), false, 1));
    // A position with an unrelated key is left out of the lists below, as is the vertical-model
    // label v.
    label(n, m, new LabelPosition(new Object(), true, 0));
    NodeLabel v = label(n, new VerticalLabelModel(), new LabelPosition(OffsetLabelModel.defaultKey, true, 0));
    // a and b share a's key, so both come back in the order they were added.
    assertEquals(Arrays.asList(a, b), HorizontalLabelModel.getLabelsOfParameter(HorizontalLabelModel.createParameter(a)));
    assertEquals(Arrays.asList(a, b), HorizontalLabelModel.getLabelsOfParameter(HorizontalLabelModel.createParameterFor(n, b.getParameter())));
    assertEquals(1, HorizontalLabelModel.getRatio(b.getParameter()), 0);
    // A label under the other model gives no parameter.
    assertNull(HorizontalLabelModel.createParameter(v));
  }

  @Test
  public void verticalModelPlacesAndFindsLabels() {
    StopEntry n = node(graph(), 0, 0, 100, 50);
    VerticalLabelModel m = new VerticalLabelModel();
    Size size = new Size(20, 10);

    // The rectangle's center y of 25 in a box 50 high gives ratio 0.5.
    Object inside = m.createModelParameter(new Rect(0, 20, 20, 10), n);
    assertEquals(0.5, VerticalLabelModel.getRatio(inside), 1e-9);
    assertEquals(new Point(40, 20), m.getLabelPlacement(size, n, inside));
    assertEquals(new Point(40, 3), m.getLabelPlacement(size, n, m.createModelParameter(new Rect(0, 1, 20, 10), n)));
    // Near the bottom, y becomes 50 - 10 - 3 = 37; wholly above, it becomes -10 - 3 = -13; wholly
    // below, 50 + 3 = 53.
    assertEquals(new Point(40, 37), m.getLabelPlacement(size, n, m.createModelParameter(new Rect(0, 45, 20, 10), n)));
    assertEquals(new Point(40, -13), m.getLabelPlacement(size, n, m.createModelParameter(new Rect(0, -20, 20, 10), n)));
    assertEquals(new Point(40, 53), m.getLabelPlacement(size, n, m.createModelParameter(new Rect(0, 48, 20, 10), n)));
    // Height 16 is exactly 3 + 10 + 3, so y 3 is the only inside position.
    StopEntry tight = node(graph(), 0, 0, 100, 16);
    assertEquals(new Point(40, 3), m.getLabelPlacement(size, tight, m.createModelParameter(new Rect(0, 3, 20, 10), tight)));

    NodeLabel a = label(n, m, m.getDefaultParameter());
    NodeLabel b = label(n, m, VerticalLabelModel.createPosition(VerticalLabelModel.createParameter(a), true, 0.25));
    label(n, m, new LabelPosition(new Object(), true, 0));
    // h uses a horizontal model even though its parameter comes from the vertical one, so
    // createParameter gives null for it.
    NodeLabel h = label(n, new HorizontalLabelModel(), m.getDefaultParameter());
    assertEquals(Arrays.asList(a, b), VerticalLabelModel.getLabelsOfParameter(VerticalLabelModel.createParameterFor(n, b.getParameter())));
    assertEquals(0.25, VerticalLabelModel.getRatio(b.getParameter()), 0);
    assertNull(VerticalLabelModel.createParameter(h));
  }
}
