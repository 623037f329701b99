package layout.grouping;

import app.reflect.ColorList;

class NodeSetUnion {
  
  ColorList fixedNodes = null;
  ColorList leftNodes = null;
  ColorList rightNodes = null;
  ColorList otherNodes = null;
  
  /**
   * The result is a new list in the order fixed, left, right, other; null lists are skipped.
   */
  public ColorList union() {
    ColorList ret = new ColorList();
    if (fixedNodes != null) ret.addAll(fixedNodes);
    if (leftNodes != null) ret.addAll(leftNodes); 
    if (rightNodes != null) ret.addAll(rightNodes);
    if (otherNodes != null) ret.addAll(otherNodes);
    return ret;
  }
  
}
