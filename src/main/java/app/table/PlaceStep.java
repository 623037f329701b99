package app.table;

import app.reflect.Node2;

/**
 * Puts a node's label centred under the node's box; waits while the node has no label yet.
 */
final class PlaceStep implements Step {
  private final TaskScheduler scheduler;
  private final Node2 node;

  PlaceStep(TaskScheduler scheduler, Node2 node) {
    this.scheduler = scheduler;
    this.node = node;
  }

  public boolean advance() {
    TextLabel label = scheduler.labels.get(node);
    if (label == null) {
      return false;
    }
    NodeBox box = node.getGraph().getNodeBox(node);
    label.setAnchor(box.getCenterX(), box.getY() + box.getHeight());
    return true;
  }
}
