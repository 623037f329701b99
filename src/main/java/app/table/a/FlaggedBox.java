package app.table.a;

import app.reflect.Node2;
import app.table.Graph;
import app.table.NodeRealizer;

/**
 * A node box with an on/off mark; a new group sets it on the look that shows its folder label.
 */
public class FlaggedBox extends NodeRealizer {
  private boolean flag;

  public FlaggedBox(Graph graph, Node2 node) {
    super(graph, node);
  }

  public boolean isFlag() {
    return flag;
  }

  public void setFlag(boolean flag) {
    this.flag = flag;
  }
}
