package app.table;

import app.reflect.Node2;

import java.awt.geom.Rectangle2D;

/**
 * Measures the text of a node's box and gives the node a label of that text and size.
 */
final class PrepareStep implements Step {
  private final TaskScheduler scheduler;
  private final Node2 node;

  PrepareStep(TaskScheduler scheduler, Node2 node) {
    this.scheduler = scheduler;
    this.node = node;
  }

  public boolean advance() {
    String text = node.getGraph().getNodeBox(node).getText();
    TextLabel label = scheduler.labels.get(node);
    if (label == null) {
      label = new TextLabel(text);
      scheduler.labels.put(node, label);
    }
    Rectangle2D size = scheduler.font.getStringBounds(text, scheduler.context);
    label.setText(text);
    label.setSize(size.getWidth(), size.getHeight());
    return true;
  }
}
