package layout.grouping;

import app.reflect.DataHolder;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.Node2;
import app.reflect.NodeList;
import app.util.GraphContext;

/**
 * Helper class for group node hierarchy traversal.
 * Marks the nodes and edges reached during traversal in a {@link GraphContext}.
 */
class GroupTraversal {

  private GroupingHierarchy grouping;
  private GraphContext context;
  private final GroupingCore core;

  /**
   * Creates a new traversal for the given grouping.
   * @param core the owning grouping core
   * @param base the graph data the context is created for
   * @param grouping the current grouping
   * @see #traverse(app.reflect.Node2)
   */
  GroupTraversal(GroupingCore core, DataHolder base, GroupingHierarchy grouping) {
    this.core = core;
    this.grouping = grouping;
    this.context = new GraphContext(base);
  }
  
  
  /**
   * Visits the graph hierarchy starting at the specified node.
   * If <code>startNode</code> is <code>null</code>, visits
   * the whole nesting tree of #grouping.
   * @param startNode the node where to start visiting
   */
  public void traverse(Node2 startNode) {
    // Each traversal begins from a reset context.
    context.reset();
    // A null start is treated like a group node and covers the whole nesting tree.
    if (startNode == null || GroupingCore.isGroupNode(core, startNode)) {
      NodeList reached = new NodeList();
      // The children are copied, so popping does not alter the grouping's own list.
      NodeList pending = new NodeList(grouping.getChildNodes(startNode));
      while (!pending.isEmpty()) {
        Node2 current = pending.popNode();
        reached.add(current);
        // Nodes failing shouldTraverse are marked but not descended into; nested groups are.
        if (!GroupingCore.shouldTraverse(core, current, grouping)) {
          continue;
        }
        pending.addAll(grouping.getChildNodes(current));
      }
      context.markNodes(reached, true);
      // A fixed start node is marked itself, along with its outgoing edges that are not in the
      // fixed set and whose other end has an endpoint toward it.
      if (GroupingCore.getFixedNodes(core).contains(startNode)) {
        context.markNode(startNode, true);
        for (EdgeCursor outEdges = startNode.outEdges(); outEdges.ok(); outEdges.next()) {
          Edge outEdge = outEdges.edge();
          if (!GroupingCore.getFixedNodes(core).contains(outEdge) && grouping.getEdgeEndpoint(outEdge.opposite(startNode), startNode) != null) {
            context.markEdge(outEdge);
          }     
        } 
      }
    } else {
      // A start that is not a group node is marked with false, and nothing below it is visited.
      context.markNode(startNode, false);
    }        
  }
  
  /**
   * Completes the traversals done via {@link #traverse(app.reflect.Node2)}. 
   */
  public void finish() {
    context.complete();
  }
}
