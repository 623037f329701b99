package app.io.graphml.output;

import app.reflect.Node2;
import app.table.Graph;
import app.table.NodeBox;

/**
 * The state of one GraphML write: the graph, the writer and the node being written. lookup gives
 * the IdProvider.
 */
public class WriteContext implements IdProvider {
  public static final String CURRENT_NODE_REALIZER = "y.io.graphml.output.SerializationProperties.CURRENT_NODE_REALIZER";
  private final Graph graph;
  private final XmlWriter writer;
  private Node2 currentNode;

  public WriteContext(Graph graph, XmlWriter writer) {
    this.graph = graph;
    this.writer = writer;
  }

  public Graph getGraph() {
    return graph;
  }

  public XmlWriter getWriter() {
    return writer;
  }

  /**
   * The node whose data is being written, or null.
   */
  public Node2 getCurrentNode() {
    return currentNode;
  }

  public void setCurrentNode(Node2 node) {
    this.currentNode = node;
  }

  /**
   * CURRENT_NODE_REALIZER gives the box of the current node; other keys give null.
   */
  public Object getProperty(String key) {
    return CURRENT_NODE_REALIZER.equals(key) && currentNode != null ? graph.getNodeBox(currentNode) : null;
  }

  public Object lookup(Class type) {
    return type.isInstance(this) ? this : null;
  }

  /**
   * A label's id is "l" and its index in the node's box; null for an item the box does not hold.
   */
  public String getId(Object item, Node2 node, WriteContext context) {
    NodeBox box = graph.getNodeBox(node);
    for (int i = 0; i < box.labelCount(); i++) {
      if (box.getLabel(i) == item) {
        return "l" + i;
      }
    }
    return null;
  }
}
