/*
 * Holds four cell lists, each created empty when the holder is built.
 */
package layout.grouping;

import app.reflect.CellList;

class NodeSetHolder {

  CellList groupNodes = new CellList();
  CellList pendingNodes = new CellList();
  CellList visitedNodes = new CellList();
  CellList resultNodes = new CellList();

}
