package layout.grouping;

import app.layout.LayoutGraph;
import app.reflect.DataProvider;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.EdgeList;
import app.reflect.Node2;
import app.reflect.NodeCursor;
import app.reflect.NodeList;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The grouping hierarchy of a graph, read from the data providers under the {@link GroupingKeys}:
 * each node's parent and children, the group nodes, and the edges that cross a group's border.
 */
public class GroupingHierarchy {
  private final Map<Node2, Node2> parents = new HashMap<Node2, Node2>();
  private final Map<Node2, NodeList> children = new HashMap<Node2, NodeList>();
  private final Set<Node2> groups = new HashSet<Node2>();
  private final DataProvider ids;

  /**
   * Reads the hierarchy. Without a node id provider the nodes are their own ids; without a parent
   * id provider all nodes are top level.
   */
  public GroupingHierarchy(LayoutGraph graph) {
    DataProvider given = graph.getDataProvider(GroupingKeys.nodeIdKey);
    ids = given != null ? given : new IdentityMapping(this);
    DataProvider parentIds = graph.getDataProvider(GroupingKeys.parentNodeIdKey);
    DataProvider groupMarks = graph.getDataProvider(GroupingKeys.groupKey);
    Map<Object, Node2> byId = new HashMap<Object, Node2>();
    for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
      byId.put(ids.get(nc.node()), nc.node());
    }
    for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
      Node2 n = nc.node();
      Node2 parent = parentIds == null ? null : byId.get(parentIds.get(n));
      parents.put(n, parent);
      childList(parent).add(n);
      if (parent != null) {
        groups.add(parent);
      }
      if (groupMarks != null && groupMarks.getBool(n)) {
        groups.add(n);
      }
    }
  }

  /**
   * The node ids: the provider under the node id key, or the nodes themselves.
   */
  public DataProvider getNodeIds() {
    return ids;
  }

  private NodeList childList(Node2 parent) {
    if (!children.containsKey(parent)) {
      children.put(parent, new NodeList());
    }
    return children.get(parent);
  }

  /**
   * Whether the node is marked as a group or holds other nodes.
   */
  public boolean isGroupNode(Node2 n) {
    return groups.contains(n);
  }

  /**
   * The group that holds the node, or null for a top level node.
   */
  public Node2 getParent(Node2 n) {
    return parents.get(n);
  }

  /**
   * The nodes directly in the group; the top level nodes for null.
   */
  public NodeList getChildNodes(Node2 group) {
    return childList(group);
  }

  /**
   * All nodes inside the group, at any depth.
   */
  public NodeList getGroupNodes(Node2 group) {
    NodeList result = new NodeList();
    for (Node2 child : getChildNodes(group)) {
      result.add(child);
      result.addAll(getGroupNodes(child));
    }
    return result;
  }

  /**
   * The node on the group's own level that stands for the given node: the node itself or the
   * ancestor of it that is a child of the group; null when the node is not inside the group.
   */
  public Node2 getEdgeEndpoint(Node2 node, Node2 group) {
    for (Node2 n = node; n != null; n = getParent(n)) {
      if (getParent(n) == group) {
        return n;
      }
    }
    return null;
  }

  /**
   * The edges that enter the group or a node inside it from a node that is not inside it.
   */
  public EdgeList getIncomingEdges(Node2 group) {
    return crossingEdges(group, true);
  }

  /**
   * The edges that leave the group or a node inside it to a node that is not inside it.
   */
  public EdgeList getOutgoingEdges(Node2 group) {
    return crossingEdges(group, false);
  }

  private EdgeList crossingEdges(Node2 group, boolean incoming) {
    NodeList inside = getGroupNodes(group);
    NodeList ends = new NodeList(inside);
    ends.add(group);
    EdgeList result = new EdgeList();
    for (Node2 n : ends) {
      for (EdgeCursor ec = incoming ? n.inEdges() : n.outEdges(); ec.ok(); ec.next()) {
        Edge e = ec.edge();
        if (!inside.contains(incoming ? e.source() : e.target())) {
          result.add(e);
        }
      }
    }
    return result;
  }
}
