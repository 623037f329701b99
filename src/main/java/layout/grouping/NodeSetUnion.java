/*
 * union concatenates the non-null lists into a new list in the order fixed, left, right, other,
 * skipping any list that is null.
 */
package layout.grouping;

import app.reflect.CellList;

class NodeSetUnion {
  
  CellList fixedNodes = null;
  CellList leftNodes = null;
  CellList rightNodes = null;
  CellList otherNodes = null;
  
  public CellList union() {
    CellList ret = new CellList();
    if (fixedNodes != null) ret.addAll(fixedNodes);
    if (leftNodes != null) ret.addAll(leftNodes); 
    if (rightNodes != null) ret.addAll(rightNodes);
    if (otherNodes != null) ret.addAll(otherNodes);
    return ret;
  }
  
}
