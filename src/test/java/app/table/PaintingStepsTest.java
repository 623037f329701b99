/*
 * Tests label placement steps run by TaskScheduler, and ModelBuilder's handing out of per-node
 * models. Nodes come from the node helper with a frame at (x, 0), the given width, a height of 30,
 * and the given text. The first test schedules nodes and reads their label bounds; a finished run
 * leaves the steps and running lists empty. PendingLabelIterator advances only when nothing is
 * running, adding its steps on the first call.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.reflect.Node2;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class PaintingStepsTest {
  private final Graph graph = new Graph();

  private Node2 node(String text, double x, double width) {
    Node2 n = graph.createNode();
    graph.getNodeBox(n).setFrame(x, 0, width, 30);
    graph.getNodeBox(n).setText(text);
    return n;
  }

  @Test
  public void schedulerMeasuresAndPlacesTheLabelOfEachNode() {
    Node2 a = node("a", 0, 30);
    Node2 b = node("a longer text", 100, 40);
    TaskScheduler scheduler = new TaskScheduler();
    scheduler.schedule(Arrays.asList(a, b));
    Rectangle2D la = scheduler.getLabel(a).getBounds();
    Rectangle2D lb = scheduler.getLabel(b).getBounds();
    // Labels are centered under their node: a spans 0..30, so x = 15 at the bottom edge y = 30,
    // and b spans 100..140, so x = 120.
    assertEquals(15, la.getCenterX(), 1e-9);
    assertEquals(30, la.getY(), 1e-9);
    assertEquals(120, lb.getCenterX(), 1e-9);
    assertTrue(lb.getWidth() > la.getWidth() && la.getWidth() > 0);
    assertTrue(scheduler.steps.isEmpty() && scheduler.running.isEmpty());

    // a labelled node is placed at once and then measured again
    graph.getNodeBox(a).setFrame(200, 50, 30, 30);
    graph.getNodeBox(a).setText("a longer text");
    scheduler.schedule(Arrays.asList(a));
    la = scheduler.getLabel(a).getBounds();
    // The moved node spans 200..230 by 50..80, so its label centers at x = 215 with top y = 80.
    // Its new text matches b's, so the widths match too.
    assertEquals(215, la.getCenterX(), 1e-9);
    assertEquals(80, la.getY(), 1e-9);
    assertEquals(lb.getWidth(), la.getWidth(), 1e-9);
  }

  @Test
  public void pendingNodesWaitWhileAStepRuns() {
    TaskScheduler scheduler = new TaskScheduler();
    PendingLabelIterator pending = new PendingLabelIterator(scheduler, new ArrayList(Arrays.asList(node("a", 0, 30))));
    scheduler.running.add(pending);
    // While another step is running, advance returns false and adds no steps.
    assertFalse(pending.advance());
    assertTrue(scheduler.steps.isEmpty());
    scheduler.running.clear();
    // the place step waits for the prepare step under it
    assertFalse(pending.advance());
    // The first free advance adds the prepare and place steps and returns false; the next returns
    // true.
    assertEquals(2, scheduler.steps.size());
    assertTrue(pending.advance());
  }

  @Test
  public void builderHandsOutModelsWithContentNodeByNode() {
    Node2 a = node("a\n\n b ", 0, 30);
    node("", 50, 0);
    Node2 c = node(" \n", 100, 30);
    node("x", 150, 30);
    Node2 flat = node("f", 200, 0);
    // The list holds a, c, flat and the second node, which has empty text and width 0; node "x" is
    // not in it.
    ModelBuilder builder = new ModelBuilder(graph, Arrays.asList(a, c, flat, graph.getNodeArray()[1]));
    NodeModel first = (NodeModel) builder.next();
    assertSame(a, first.getNode());
    // The first next already built both of a's models, its node model and its label model.
    assertEquals(2, builder.getModels().size());
    // Blank lines and surrounding spaces are dropped, so "a\n\n b " gives the lines a and b.
    assertEquals(Arrays.asList("a", "b"), ((LabelModel) builder.next()).getLines());
    // c's text is only whitespace, so c yields a node model and no label model.
    assertSame(c, ((NodeModel) builder.next()).getNode());
    // the flat node's model stays beside its label, but only the label is handed out
    assertSame(flat, ((LabelModel) builder.next()).getNode());
    assertNull(builder.next());
    // Five models in all: two for a, one for c and two for flat; the empty zero-width node adds
    // none.
    assertEquals(5, builder.getModels().size());
  }
}
