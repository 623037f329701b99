package app.table;

import app.reflect.Node2;

import java.awt.geom.Rectangle2D;

/**
 * The model of a node's box: its bounds. It has no content when the box has no area.
 */
public class NodeModel {
  private final Node2 node;
  private final Rectangle2D bounds;

  NodeModel(ModelBuilder builder, Node2 node) {
    this.node = node;
    bounds = builder.source.getNodeBox(node).getBounds();
    if (!isEmpty()) {
      builder.pending.add(this);
    }
  }

  public Node2 getNode() {
    return node;
  }

  public Rectangle2D getBounds() {
    return bounds;
  }

  public boolean isEmpty() {
    return bounds.isEmpty();
  }
}
