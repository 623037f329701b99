/*
 * Tests that SliderLabelPlacer snaps a proposed label position to candidate lines taken from the
 * label info it was last given. If no candidate is close enough, it returns the point unchanged.
 * Each check first feeds the placer through applyLabelInfo or applyPlacement. It then calls
 * computeLayout with a proposed point and compares both coordinates within 1e-9.
 */
package app.table;

import static org.junit.Assert.assertEquals;

import app.geom.Bounds;
import app.geom.Point;
import app.reflect.Node2;
import org.junit.Test;

public class SliderLabelPlacerTest {
  private final Graph graph = new Graph();
  private final Canvas canvas = new Canvas(graph);
  private final SliderLabelPlacer placer = new SliderLabelPlacer(canvas);

  /**
   * Creates a node in the shared graph, sets its frame, and returns the graph's box for that node.
   */
  private NodeBox box(double x, double y, double w, double h) {
    Node2 n = graph.createNode();
    graph.getNodeBox(n).setFrame(x, y, w, h);
    return graph.getNodeBox(n);
  }

  private void assertLayout(double x, double y, double px, double py) {
    Point p = placer.computeLayout(new Point(px, py));
    assertEquals("x", x, p.x, 1e-9);
    assertEquals("y", y, p.y, 1e-9);
  }

  @Test
  public void snapsLabelCenter() {
    canvas.setSize(800, 600);
    NodeBox n = box(100, 100, 60, 40);
    NodeBox m = box(400, 300, 40, 20);
    NodeLabel other = new NodeLabel("other");
    other.setFrame(200, 60, 20, 10);
    n.addLabel(other);
    // the label of N above N: N's center line and anchor
    placer.applyLabelInfo(new Point(90, 65), new LabelInfo(n, n, new DistanceParameter(5), 0, new Bounds(80, 60, 20, 10)));
    // N's center x is 100 + 60 / 2 = 130, and the proposed x of 128 is 2 away, so it snaps to 130.
    assertLayout(130, 65, 128, 65);
    // a label of M whose model box is N: the center of N's label
    placer.applyLabelInfo(new Point(300, 200), new LabelInfo(n, m, new DistanceParameter(5), 0, new Bounds(290, 195, 20, 10)));
    // The other label's frame is 200,60 sized 20 by 10, so its center is 210,65; the proposed
    // 207.5,63 is 2.5 and 2 away.
    assertLayout(210, 65, 207.5, 63);
    canvas.setZoom(2);
    // At zoom 2 the same 2.5 offset in x no longer snaps, while the 2 offset in y still does.
    assertLayout(207.5, 65, 207.5, 63);
    // a placement alone gives no candidates
    placer.applyPlacement(new Point(90, 65), new PlacementInfo(n));
    // With no candidates, the proposed point comes back unchanged.
    assertLayout(128, 65, 128, 65);
  }

  @Test
  public void snapsToBoxSideInScrolledZoomedView() {
    canvas.setSize(800, 600);
    canvas.setZoom(2);
    canvas.setViewPoint(1000, 1000);
    NodeBox n = box(1300, 1200, 40, 40);
    placer.applyLabelInfo(new Point(1290, 1165), new LabelInfo(n, n, new DistanceParameter(5), 0, new Bounds(1280, 1160, 20, 10)));
    // N's left side is at x 1300, so the point 1 unit away snaps onto it even with zoom 2 and the
    // view scrolled to 1000,1000.
    assertLayout(1300, 1165, 1301, 1165);
  }
}
