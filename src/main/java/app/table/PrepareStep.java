package app.table;

import app.reflect.Node2;

import java.awt.geom.Rectangle2D;

/**
 * Measures the text of a node's box and gives the node a label of that text and size.
 */
final class PrepareStep implements Step {
  private final TaskScheduler outer;
  private final Node2 node;

  PrepareStep(TaskScheduler scheduler, Node2 node) {
    this.outer = scheduler;
    this.node = node;
  }

  public boolean advance() {
    String text = node.getGraph().getNodeBox(node).getText();
    TextLabel label = outer.labels.get(node);
    if (label == null) {
      label = new TextLabel(text);
      outer.labels.put(node, label);
    }
    Rectangle2D size = outer.font.getStringBounds(text, outer.context);
    label.setText(text);
    label.setSize(size.getWidth(), size.getHeight());
    return true;
  }
}
