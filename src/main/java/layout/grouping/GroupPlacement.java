/*
 * Visits group nodes. collectFixedGroup adds each group whose isFixed flag is true to the shared
 * fixedGroups list, and otherwise clears the shared hasFixedGroupsOnly flag. placeGroup reattaches
 * the edges the grouping reports as entering or leaving a group to the group node, records their
 * former ends in the context, and stores the offset of the members' bounds from the group.
 */
package layout.grouping;

import app.reflect.DataProvider;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.Node2;
import app.reflect.NodeList;
import app.geom.Point;
import app.layout.LayoutGraph;
import app.layout.LayoutGraphUtil;

import java.awt.geom.Rectangle2D;

/**
 * {@link GroupVisitor} that collects fixed groups and redirects the
 * edges of a group's members to the group node.
 */
class GroupPlacement implements GroupVisitor {

    private final DataProvider isFixed;
    private final NodeList fixedGroups;
    /**
     * Shared one-element array; it is only ever set to false here, so it stays true only if every
     * visited group was fixed.
     */
    private final boolean[] hasFixedGroupsOnly;
    private final GroupingHierarchy grouping;
    private final LayoutGraph graph;
    private final GroupingContext context;
    
    GroupPlacement(GroupingContext context, DataProvider isFixed, NodeList fixedGroups, boolean[] hasFixedGroupsOnly,
        GroupingHierarchy grouping, LayoutGraph graph) {
      this.context = context;
      this.isFixed = isFixed;
      this.fixedGroups = fixedGroups;
      this.hasFixedGroupsOnly = hasFixedGroupsOnly;
      this.grouping = grouping;
      this.graph = graph;
    }

    public boolean collectFixedGroup(Node2 group) {
      if (isFixed.getBool(group)) {
        fixedGroups.add(group);
        return true;
      }
      hasFixedGroupsOnly[0] = false;
      return false;
    }

    public void placeGroup(Node2 group) {
      
      // redirect edges to the group node, keeping their end points
      for (EdgeCursor ec = grouping.getIncomingEdges(group).edges(); ec.ok(); ec.next()) {
        Edge edge = ec.edge();
        // Edges already ending at the group are skipped; the old target is stored first, because
        // changeEdge makes edge.target() the group.
        if (edge.target() != group) {
          GroupingContext.getOriginalTargets(context).put(edge, edge.target());
          // Kept and restored so that the edge's end coordinates stay unchanged.
          Point endPoint = graph.getTargetPoint(edge);
          graph.changeEdge(edge, edge.source(), group);
          graph.setTargetPoint(edge, endPoint);
        }
      }
      for (EdgeCursor ec = grouping.getOutgoingEdges(group).edges(); ec.ok(); ec.next()) {
        Edge edge = ec.edge();
        if (edge.source() != group) {
          GroupingContext.getOriginalSources(context).put(edge, edge.source());
          Point endPoint = graph.getSourcePoint(edge);
          graph.changeEdge(edge, group, edge.target());
          graph.setSourcePoint(edge, endPoint);
        }
      }
      
      // record the offset of the members' bounds from the group node
      NodeList descendants = grouping.getGroupNodes(group);
      Rectangle2D memberBounds = LayoutGraphUtil.getNodeBounds(graph, descendants.nodes());
      // Example: members' bounds at (40,70) and the group at (30,50) give the offset (10,20).
      Point offset = new Point(memberBounds.getX() - graph.getX(group), memberBounds.getY() - graph.getY(group));
      GroupingContext.getContentOffsets(context).put(group, offset);
      
      
    }

}
