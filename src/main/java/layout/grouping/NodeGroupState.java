package layout.grouping;

import app.reflect.EdgeList;
import app.reflect.Node2;
import app.reflect.NodeList;

/**
 * Helper class that holds a node together with a node list
 * and two edge lists.
 */
final class NodeGroupState {
  
  /** Mapped node */
   Node2 node;
   /**
    * groups is set by the constructor, while groupInsets and nodeInsets start out null.
    */
   NodeList groups;
   EdgeList groupInsets;
   EdgeList nodeInsets;
  
  /**
   * Creates a new instance.
   * @param node the current node
   * @param groups the node list for this node
   */
  NodeGroupState(Node2 node, NodeList groups) {
    this.node = node;
    this.groups = groups;
  }
  
}
