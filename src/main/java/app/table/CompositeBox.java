package app.table;

import app.reflect.Node2;

import java.util.Arrays;
import java.util.List;

/**
 * A node box shown through one of its child boxes at a time, such as the group and the folder look
 * of a group node. The shown child keeps this box's place and size and gives its text.
 */
public class CompositeBox extends NodeRealizer {
  private final List<NodeBox> children;
  private NodeBox shown;

  public CompositeBox(Graph graph, Node2 node, NodeBox... children) {
    super(graph, node);
    this.children = Arrays.asList(children);
    refreshChild(children[0]);
  }

  public NodeBox getChild(int i) {
    return children.get(i);
  }

  /** Shows the child from now on, at this box's place and size. */
  public void refreshChild(NodeBox child) {
    shown = child;
    child.setFrame(getX(), getY(), getWidth(), getHeight());
  }

  public String getText() {
    return shown.getText();
  }

  public void setText(String text) {
    shown.setText(text);
  }

  public void setLocation(double x, double y) {
    super.setLocation(x, y);
    if (shown != null) {
      shown.setLocation(x, y);
    }
  }

  public void setSize(double width, double height) {
    super.setSize(width, height);
    if (shown != null) {
      shown.setSize(width, height);
    }
  }
}
