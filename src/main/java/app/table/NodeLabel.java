package app.table;

/**
 * A label of a node box.
 */
public class NodeLabel extends Label {
  private boolean visible = true;

  public NodeLabel(String text) {
    super(text);
  }

  /**
   * The realizer that holds this label, or null when it is held by none.
   */
  public NodeRealizer getRealizer() {
    return owner instanceof NodeRealizer ? (NodeRealizer) owner : null;
  }

  public boolean isVisible() {
    return visible;
  }

  public void setVisible(boolean visible) {
    this.visible = visible;
  }

  public boolean contains(double x, double y) {
    return getBounds().contains(x, y);
  }
}
