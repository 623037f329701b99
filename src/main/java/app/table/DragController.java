package app.table;

import app.geom.Point;
import app.reflect.Edge;
import app.reflect.Node2;

import java.awt.datatransfer.StringSelection;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;

/**
 * Drags the nodes of source hosts' views and drops nodes like them where they are dropped on
 * target hosts' views, splitting an edge there with its {@link EdgeRouter}.
 */
public class DragController implements DragGestureListener {
  private NodeBox dragged;
  private Host dragTarget;
  private final EdgeRouter router = new EdgeRouter();

  /**
   * Sets whether the halves of a split edge lose their bends inside the new node's box.
   */
  public void setTrimming(boolean trimming) {
    router.setActive(trimming);
  }

  /**
   * Lets drags of nodes start on the host's view.
   */
  public void addSource(Host host) {
    DragSource.getDefaultDragSource()
        .createDefaultDragGestureRecognizer(host.getComponent(), DnDConstants.ACTION_COPY, this);
  }

  /**
   * Lets the host's view take drops.
   */
  public void addTarget(Host host) {
    new DropTarget(host.getComponent(), new DropTargetAdapter() {
      public void dragOver(DropTargetDragEvent e) {
        dragTarget = host;
      }

      public void dragExit(DropTargetEvent e) {
        dragTarget = null;
      }

      public void drop(DropTargetDropEvent e) {
        if (dragged == null || dragTarget == null) {
          e.rejectDrop();
          return;
        }
        e.acceptDrop(DnDConstants.ACTION_COPY);
        GraphView view = dragTarget.getComponent();
        dropAt(dragTarget, view.toWorldX(e.getLocation().x), view.toWorldY(e.getLocation().y));
        e.dropComplete(true);
      }
    });
  }

  /**
   * Adds a node like the dragged one centered at the world point; an edge under the point is split
   * at it, once the node has its box.
   */
  void dropAt(Host host, double x, double y) {
    Graph graph = host.getGraph();
    Point pt = new Point(x, y);
    Edge edge = router.findEdge(host, pt);
    NodeBox box = graph.getNodeBox(graph.createNode());
    box.setSize(dragged.getWidth(), dragged.getHeight());
    box.setFillColor(dragged.getFillColor());
    box.setColor(dragged.getColor());
    box.setText(dragged.getText());
    box.setCenter(x, y);
    new RouteState(router, box.getNode()).route(graph, edge, pt);
    graph.updateViews();
  }

  public void dragGestureRecognized(DragGestureEvent e) {
    Host host = (Host) e.getComponent().getParent();
    GraphView view = host.getComponent();
    Node2 node = host.hitTest(view.toWorldX(e.getDragOrigin().x), view.toWorldY(e.getDragOrigin().y),
        IteratorFactory.NODES, true).getHitNode();
    if (node != null) {
      NodeBox box = host.getGraph().getNodeBox(node);
      dragged = box;
      e.startDrag(DragSource.DefaultCopyDrop, new StringSelection(box.getText()),
          new DragEndHandler(this, box));
    }
  }

  static NodeBox getDragged(DragController controller) {
    return controller.dragged;
  }

  static void setDragged(DragController controller, NodeBox box) {
    controller.dragged = box;
  }

  static void setDragTarget(DragController controller, Host host) {
    controller.dragTarget = host;
  }
}
