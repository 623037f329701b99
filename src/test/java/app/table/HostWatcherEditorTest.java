/*
 * Tests a view following its graph, orientation actions, drag-end clearing and undoable editing
 * with GraphEditor. A GraphView appears in its graph's views list, and setGraph moves it from the
 * old graph's list to the new one. The editor test drives the view with synthetic mouse events.
 * Undo and redo take effect only after the settle helper has waited for DelayedUpdater and flushed
 * the Swing event queue.
 */
package app.table;

import static org.junit.Assert.*;

import app.reflect.Node2;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import javax.swing.Action;
import javax.swing.SwingUtilities;
import org.junit.Test;

public class HostWatcherEditorTest {
  @Test
  public void watcherMovesViewToReplacingGraph() {
    Graph g1 = new Graph();
    Graph g2 = new Graph();
    GraphView view = new GraphView(g1);
    assertEquals(1, g1.getViews().size());
    view.setGraph(g2);
    assertTrue(g1.getViews().isEmpty());
    assertSame(view, g2.getViews().get(0));
  }

  @Test
  public void orientationActionsTurnTheDrawing() {
    Host host = HostViewTest.host();
    Graph g = host.getGraph();
    // After setSize, the second box spans 370..400 by 170..180, so its center is (385, 175). The
    // drawing spans 0..400 by 0..180, which gives the center (200, 90).
    NodeBox second = g.getNodeBox(g.getNodeArray()[1]);
    second.setSize(30, 10);
    Action[] actions = new Actions(host).getOrientActions();
    ActionEvent event = new ActionEvent(host.getComponent(), 0, "");
    actions[2].actionPerformed(event); // left to right: x and y swap around the center (200, 90)
    // The offset (185, 85) from the center becomes (85, 185), and the 30 by 10 box turns into 10
    // by 30.
    assertEquals(200 + 85, second.getCenterX(), 1e-9);
    assertEquals(90 + 185, second.getCenterY(), 1e-9);
    assertEquals(10, second.getWidth(), 0);
    actions[3].actionPerformed(event); // right to left: mirrored along x
    assertEquals(200 - 85, second.getCenterX(), 1e-9);
    // Running right to left again changes nothing, so each action sets an orientation rather than
    // turning by a step.
    actions[3].actionPerformed(event);
    assertEquals(200 - 85, second.getCenterX(), 1e-9);
  }

  @Test
  public void dragEndClearsOnlyItsOwnDrag() {
    DragController c = new DragController();
    NodeBox box = new NodeBox(new Graph(), null);
    DragController.setDragged(c, box);
    // A handler built for a different box leaves the stored drag alone; only the handler for the
    // dragged box clears it.
    new DragEndHandler(c, new NodeBox(new Graph(), null)).dragDropEnd(null);
    assertSame(box, DragController.getDragged(c));
    new DragEndHandler(c, box).dragDropEnd(null);
    assertNull(DragController.getDragged(c));
  }

  static void mouse(Host host, int id, int x, int y) {
    // Click count 1 with BUTTON1 and no modifiers.
    host.getComponent().dispatchEvent(new MouseEvent(host.getComponent(), id, 0, 0, x, y, 1, false, MouseEvent.BUTTON1));
  }

  @Test
  public void editorCancelsAndUndoesMoves() throws Exception {
    Host host = HostViewTest.host(); // world x = screen x - 200, world y = screen y - 200
    GraphEditor editor = new GraphEditor(host);
    NodeBox box = host.getGraph().getNodeBox(host.getGraph().getNodeArray()[0]);
    // Screen (210, 210) is world (10, 10), inside the first node's 0..30 frame; dragging to (260,
    // 230) moves it by (50, 20).
    mouse(host, MouseEvent.MOUSE_PRESSED, 210, 210);
    mouse(host, MouseEvent.MOUSE_DRAGGED, 260, 230);
    assertEquals(50, box.getX(), 1e-9);
    // The editor reports disabled while a drag is in progress, and cancel restores x = 0 and
    // enables it again.
    assertFalse(editor.isEnabled());
    editor.cancel();
    assertEquals(0, box.getX(), 1e-9);
    assertTrue(editor.isEnabled());
    mouse(host, MouseEvent.MOUSE_PRESSED, 210, 210);
    mouse(host, MouseEvent.MOUSE_DRAGGED, 260, 230);
    mouse(host, MouseEvent.MOUSE_RELEASED, 260, 230);
    assertTrue(editor.isEnabled());
    editor.undo();
    // Undo is not applied at once; x still reads 50 until settle lets the delayed update run.
    assertEquals(50, box.getX(), 1e-9);
    settle();
    assertEquals(0, box.getX(), 1e-9);
    editor.redo();
    // An undo issued right after redo, before settling, still leaves the node at 0.
    editor.undo();
    settle();
    assertEquals(0, box.getX(), 1e-9);
    editor.redo();
    settle();
    assertEquals(20, box.getY(), 1e-9);
  }

  static void settle() throws Exception {
    // Waits three update delays, then runs an empty task on the event thread so events queued
    // before it have been handled.
    Thread.sleep(3 * DelayedUpdater.DELAY);
    SwingUtilities.invokeAndWait(() -> { });
  }
}
