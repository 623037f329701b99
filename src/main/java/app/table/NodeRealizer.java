package app.table;

import app.reflect.Node2;

/**
 * The box of a node as the graph makes it: a NodeBox that also refers to its labels and holds the
 * style it is drawn with.
 */
public class NodeRealizer extends NodeBox {
  private Object style;

  /** The configuration applied to this realizer; see {@link NodeRealizerConfigs}. */
  NodeRealizerConfig config = getConfigs().getDefaultConfig();

  public NodeRealizer(Graph graph, Node2 node) {
    super(graph, node);
  }

  /** The one collection of named realizer configurations. */
  public static NodeRealizerConfigs getConfigs() {
    return NodeRealizerConfigs.instance;
  }

  /** Takes the node style of the applied configuration, if it has one, as the drawn style. */
  void updatePaint() {
    if (config.nodeStyleConfig != null) {
      style = config.nodeStyleConfig;
    }
  }

  /** Has the views of the graph drawn again. */
  void invalidate() {
    if (getGraph() != null) {
      getGraph().updateViews();
    }
  }

  /**
   * The object by which a model parameter refers to the label: the label itself while this
   * realizer holds it, else null.
   */
  public Object referenceFor(NodeLabel label) {
    return label.getOwner() == this ? label : null;
  }

  /**
   * The style object drawn for this node (for instance a SimpleStyle), or null; the GraphML
   * writer hands it to its registered sinks.
   */
  public Object getStyle() {
    return style;
  }

  public void setStyle(Object style) {
    this.style = style;
  }

  public boolean contains(double x, double y) {
    return containsPoint(x, y);
  }
}
