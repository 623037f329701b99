package app.util;

import app.reflect.Edge;
import app.reflect.Node2;

/**
 * Looks up how the guides of a graph element are drawn.
 */
public class PropertyLookup {
  /**
   * The line colour of the node's box or of the edge's route, for vertical and horizontal guides
   * alike.
   */
  public static Object styleFor(Object element, Boolean vertical) {
    if (element instanceof Node2) {
      Node2 n = (Node2) element;
      return n.getGraph().getNodeBox(n).getColor();
    }
    Edge e = (Edge) element;
    return e.getGraph().getRoute(e).getColor();
  }
}
