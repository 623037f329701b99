package layout.grouping;

import app.layout.LayoutGraph;
import app.reflect.DataProvider;
import app.reflect.Node2;
import app.reflect.NodeList;
import app.util.DataProviderAdapter;

import java.util.HashSet;
import java.util.Set;

/**
 * Walks the group hierarchy for a layout stage: collects the fixed groups with their content,
 * hands on the node ids through a delegate, and marks the levels of the hierarchy with a
 * {@link GroupTraversal}.
 */
class GroupingCore {
  private final LayoutGraph graph;
  private final GroupingHierarchy grouping;
  private final Set<Object> fixedNodes = new HashSet<Object>();
  private DataProvider delegate;
  private GroupTraversal traversal;

  GroupingCore(LayoutGraph graph, GroupingHierarchy grouping) {
    this.graph = graph;
    this.grouping = grouping;
    this.delegate = grouping.getNodeIds();
  }

  static DataProvider getDelegate(GroupingCore core) {
    return core.delegate;
  }

  static boolean isGroupNode(GroupingCore core, Node2 node) {
    return core.grouping.isGroupNode(node);
  }

  /**
   * The content of fixed groups is not traversed.
   */
  static boolean shouldTraverse(GroupingCore core, Node2 node, GroupingHierarchy grouping) {
    return !core.fixedNodes.contains(node);
  }

  static Set<Object> getFixedNodes(GroupingCore core) {
    return core.fixedNodes;
  }

  /**
   * The node ids, answered by the current delegate: the grouping's ids.
   */
  DataProvider nodeIdMapping() {
    return new DelegatingMapping(this);
  }

  /**
   * Tells the fixed groups and the nodes inside them once {@link #visitGroups} has run.
   */
  DataProvider fixedContent() {
    return new DataProviderAdapter() {
      public Object get(Object node) {
        return Boolean.valueOf(getBool(node));
      }

      public boolean getBool(Object node) {
        return fixedNodes.contains(node);
      }
    };
  }

  /**
   * Offers the groups to the visitor from the top level down; a fixed group is not descended into
   * but collected with its content. Then each fixed group is placed.
   */
  void visitGroups(GroupVisitor visitor) {
    NodeList fixedGroups = new NodeList();
    collect(null, visitor, fixedGroups);
    for (Node2 group : fixedGroups) {
      visitor.placeGroup(group);
    }
  }

  private void collect(Node2 parent, GroupVisitor visitor, NodeList fixedGroups) {
    for (Node2 n : grouping.getChildNodes(parent)) {
      if (!grouping.isGroupNode(n)) {
        continue;
      }
      if (visitor.collectFixedGroup(n)) {
        fixedGroups.add(n);
        fixedNodes.add(n);
        fixedNodes.addAll(grouping.getGroupNodes(n));
      } else {
        collect(n, visitor, fixedGroups);
      }
    }
  }

  /**
   * Marks the nodes below the start group (the whole nesting tree for null) on the graph under
   * {@link app.util.GraphContext#MARK_KEY} until {@link #finish()}.
   */
  void markLevel(Node2 start) {
    if (traversal == null) {
      traversal = new GroupTraversal(this, graph, grouping);
    }
    traversal.traverse(start);
  }

  void finish() {
    if (traversal != null) {
      traversal.finish();
      traversal = null;
    }
  }
}
