package app.table;

import app.reflect.Node2;

import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * Moves the nodes of a host's graph by dragging them. While a drag runs the editor is disabled;
 * Escape ends it with the graph put back as it was when the drag began. Ctrl+Z and Ctrl+Y undo and
 * redo the last move, applied by a {@link DelayedUpdater}.
 */
public class GraphEditor extends MouseAdapter {
  /** What the delayed updater applies: 1 the state before the last move, 2 the one after it. */
  byte mode;
  private final Host host;
  private final DelayedUpdater updater = new DelayedUpdater(this);
  private boolean enabled = true;
  private Object state;
  private StateKeeper keeper;
  private NodeBox dragged;
  private double lastX;
  private double lastY;
  private Object before;
  private Object after;

  public GraphEditor(Host host) {
    this.host = host;
    GraphView view = host.getComponent();
    view.addMouseListener(this);
    view.addMouseMotionListener(this);
    bind(view, "ESCAPE", "cancel", this::cancel);
    bind(view, "ctrl Z", "undo", this::undo);
    bind(view, "ctrl Y", "redo", this::redo);
  }

  private static void bind(JComponent c, String key, String name, Runnable command) {
    c.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(key), name);
    c.getActionMap().put(name, new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        command.run();
      }
    });
  }

  public Graph getGraph() {
    return host.getGraph();
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  /**
   * The graph state from when the current or last drag began.
   */
  Object getState() {
    return state;
  }

  public void mousePressed(MouseEvent e) {
    GraphView view = host.getComponent();
    double x = view.toWorldX(e.getX());
    double y = view.toWorldY(e.getY());
    Node2 node = enabled ? host.hitTest(x, y, IteratorFactory.NODES, true).getHitNode() : null;
    if (node != null) {
      dragged = getGraph().getNodeBox(node);
      lastX = x;
      lastY = y;
      state = getGraph().getState();
      keeper = new SavedState(this);
      keeper.save();
    }
  }

  public void mouseDragged(MouseEvent e) {
    if (keeper != null) {
      GraphView view = host.getComponent();
      double x = view.toWorldX(e.getX());
      double y = view.toWorldY(e.getY());
      dragged.setLocation(dragged.getX() + x - lastX, dragged.getY() + y - lastY);
      lastX = x;
      lastY = y;
      getGraph().updateViews();
    }
  }

  public void mouseReleased(MouseEvent e) {
    if (keeper != null) {
      keeper = null;
      setEnabled(true);
      before = state;
      after = getGraph().getState();
    }
  }

  /**
   * Ends the current drag with the graph as it was when the drag began.
   */
  public void cancel() {
    if (keeper != null) {
      keeper.restore();
      keeper = null;
      getGraph().updateViews();
    }
  }

  public void undo() {
    mode = 1;
    updater.request(before, after);
  }

  public void redo() {
    mode = 2;
    updater.request(before, after);
  }

  void prepareBackward() {
    getGraph().beginUpdate();
  }

  void prepareForward() {
    getGraph().beginUpdate();
  }

  void apply(Object graphState) {
    getGraph().restoreState(graphState);
  }

  void finish() {
    getGraph().endUpdate();
    getGraph().updateViews();
  }
}
