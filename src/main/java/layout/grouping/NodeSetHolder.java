package layout.grouping;

import app.reflect.ColorList;

class NodeSetHolder {

  /**
   * All four lists start empty and are never null, unlike in NodeSetUnion.
   */
  ColorList groupNodes = new ColorList();
  ColorList pendingNodes = new ColorList();
  ColorList visitedNodes = new ColorList();
  ColorList resultNodes = new ColorList();

}
