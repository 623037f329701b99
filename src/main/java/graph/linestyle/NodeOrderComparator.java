package graph.linestyle;

import app.reflect.Node2;
import app.table.Graph;

import java.util.Comparator;

/** 
 * Compares nodes first by their index in the {@link Graph}, then by
 * their z-order.
 */
class NodeOrderComparator implements Comparator {

  private final Graph graph;
  private final NodeSorter owner;
    
  NodeOrderComparator(NodeSorter owner, Graph graph) {
    this.owner = owner; 
    this.graph = graph;
  }
  
  /**
   * Both arguments must be Node2. Nodes with the same index are ordered by z-order, and 0 is
   * returned only when both values are equal.
   */
  public int compare(Object left, Object right) {
    double lidx = graph.getIndex((Node2) left);
    double ridx = graph.getIndex((Node2) right);
    if(lidx > ridx) {
      return 1;
    } else if(lidx < ridx) {
      return -1;
    } else {
      // nodes have same index, have to compare
      // using their z-order
      double lzo = graph.getZOrder((Node2) left);
      double rzo = graph.getZOrder((Node2) right);
      if(lzo > rzo) {
        return 1;
      } else if(lzo < rzo) {
        return -1;
      } else {
        return 0;
      }
    }
  }
  
}
