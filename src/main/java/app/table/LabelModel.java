package app.table;

import app.reflect.Node2;

import java.util.ArrayList;
import java.util.List;

/**
 * The model of a node's label: the lines of its text that are not blank.
 */
public class LabelModel {
  private final Node2 node;
  private final List<String> lines = new ArrayList<String>();

  LabelModel(ModelBuilder builder, Node2 node) {
    this.node = node;
    for (String line : builder.source.getNodeBox(node).getText().split("\n")) {
      if (!line.trim().isEmpty()) {
        lines.add(line.trim());
      }
    }
    if (!isEmpty()) {
      builder.pending.add(this);
    }
  }

  public Node2 getNode() {
    return node;
  }

  public List<String> getLines() {
    return lines;
  }

  public boolean isEmpty() {
    return lines.isEmpty();
  }
}
