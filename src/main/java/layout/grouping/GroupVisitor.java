package layout.grouping;

import app.reflect.Node2;

/**
 * Callback interface for handling group nodes.
 */
interface GroupVisitor {
  
  
  /** 
   * Called for a group node that may be fixed.
   * @param group a group node
   * @return <code>true</code> if the group node is fixed,
   * <code>false</code> otherwise
   */
  boolean collectFixedGroup(Node2 group);
  
  /** 
   * Called to place the given group node.
   * @param group a group node
   */
  void placeGroup(Node2 group);
}
