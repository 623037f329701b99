package layout.grouping;

import app.reflect.Node2;
import app.reflect.NodeList;
import app.layout.LayoutGraph;

import java.awt.geom.Rectangle2D;

/**
 * Callback interface that is used to query for the bounding box
 * of a group node.
 */
public interface BoundsProvider {

  /**
   * Returns the bounds for the given group node.
   * @param graph the current graph
   * @param groupNode the group node to query for
   * @param groupMembers the members of the group
   * @return the calculated bounds for the given group node.
   */
  public Rectangle2D getBounds(LayoutGraph graph, Node2 groupNode, NodeList groupMembers);
  
}
