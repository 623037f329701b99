package layout.grouping;

import app.geom.Point;
import app.layout.LayoutGraph;
import app.layout.LayoutGraphUtil;
import app.layout.Layouter;
import app.reflect.DataProvider;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.Node2;
import app.reflect.NodeList;
import app.table.PointIterator;
import app.table.RoutePoint;

import java.awt.geom.Rectangle2D;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Layout stage that keeps fixed groups in place: the content of each fixed group is hidden from
 * the core layouter, the edges crossing the group's border are redirected to the group node, and
 * afterwards the content follows its group and the edges get their ends back.
 */
public class GroupingContext implements Layouter {
  /**
   * Data key that marks the fixed groups; without a provider every group is fixed.
   */
  public static final Object FIXED_GROUP_KEY = "layout.grouping.GroupingContext.FIXED_GROUP_KEY";
  /**
   * Data key that marks the nodes the core layouter may move. While it runs, the provider under
   * this key leaves out the fixed groups.
   */
  public static final Object SELECTED_NODES_KEY = "layout.grouping.GroupingContext.SELECTED_NODES_KEY";
  /**
   * Data key that maps the edges the core layouter may route to Boolean.TRUE (read with get);
   * without a provider all may.
   */
  public static final Object SELECTED_EDGES_KEY = "layout.grouping.GroupingContext.SELECTED_EDGES_KEY";

  private final Layouter coreLayouter;
  private final Map<Edge, Node2> originalSources = new HashMap<Edge, Node2>();
  private final Map<Edge, Node2> originalTargets = new HashMap<Edge, Node2>();
  private final Map<Node2, Point> contentOffsets = new HashMap<Node2, Point>();
  private DataProvider baseSelector;

  public GroupingContext() {
    this(new NoOpLayouter());
  }

  public GroupingContext(Layouter coreLayouter) {
    this.coreLayouter = coreLayouter;
  }

  static Map<Edge, Node2> getOriginalSources(GroupingContext context) {
    return context.originalSources;
  }

  static Map<Edge, Node2> getOriginalTargets(GroupingContext context) {
    return context.originalTargets;
  }

  /**
   * The offset of each fixed group's content from the group's upper left corner.
   */
  static Map<Node2, Point> getContentOffsets(GroupingContext context) {
    return context.contentOffsets;
  }

  static DataProvider getBaseSelector(GroupingContext context) {
    return context.baseSelector;
  }

  public boolean canLayout(LayoutGraph graph) {
    return coreLayouter.canLayout(graph);
  }

  public void doLayout(LayoutGraph graph) {
    GroupingHierarchy grouping = new GroupingHierarchy(graph);
    GroupingCore core = new GroupingCore(graph, grouping);
    DataProvider marks = graph.getDataProvider(FIXED_GROUP_KEY);
    DataProvider isFixed = marks != null ? marks : new TrueIndicator(this);
    DataProvider selected = graph.getDataProvider(SELECTED_NODES_KEY);
    baseSelector = selected != null ? selected : new TrueIndicator(this);
    NodeList fixedGroups = new NodeList();
    boolean[] hasFixedGroupsOnly = {true};
    core.visitGroups(new GroupPlacement(this, isFixed, fixedGroups, hasFixedGroupsOnly, grouping, graph));

    GroupingSession session = new GroupingSession(graph);
    session.mapEdges(originalSources, originalTargets);
    graph.core.GraphContext hidden = new graph.core.GraphContext(graph);
    for (Node2 group : fixedGroups) {
      hidden.storeNodes(grouping.getGroupNodes(group));
    }
    session.replace(SELECTED_NODES_KEY, new UnfixedSelector(this, core.fixedContent()));
    if (hasFixedGroupsOnly[0]) {
      // no group is left for the core layouter, so it sees a flat graph
      session.replace(GroupingKeys.groupKey, null);
      session.replace(GroupingKeys.parentNodeIdKey, null);
    } else {
      session.replace(GroupingKeys.nodeIdKey, core.nodeIdMapping());
    }
    core.markLevel(null);
    coreLayouter.doLayout(graph);
    core.finish();
    session.restore();
    hidden.close();
    for (Node2 group : fixedGroups) {
      moveContent(graph, grouping, group);
    }
    restoreEdges(graph);
    contentOffsets.clear();
  }

  /**
   * Moves the group's content, with the bends of the edges inside, back to its offset from the
   * group.
   */
  private void moveContent(LayoutGraph graph, GroupingHierarchy grouping, Node2 group) {
    NodeList content = grouping.getGroupNodes(group);
    Rectangle2D bounds = LayoutGraphUtil.getNodeBounds(graph, content.nodes());
    Point offset = contentOffsets.get(group);
    double dx = graph.getX(group) + offset.x - bounds.getX();
    double dy = graph.getY(group) + offset.y - bounds.getY();
    Set<Edge> inside = new HashSet<Edge>();
    for (Node2 n : content) {
      graph.setLocation(n, graph.getX(n) + dx, graph.getY(n) + dy);
      for (EdgeCursor ec = n.edges(); ec.ok(); ec.next()) {
        Edge e = ec.edge();
        if (content.contains(e.opposite(n))) {
          inside.add(e);
        }
      }
    }
    for (Edge e : inside) {
      for (PointIterator it = graph.getRoute(e).getPoints(); it.hasNext(); ) {
        RoutePoint p = it.next();
        p.moveTo(p.getX() + dx, p.getY() + dy);
      }
    }
  }

  /**
   * Gives the redirected edges their original ends back, keeping their end points.
   */
  private void restoreEdges(LayoutGraph graph) {
    Set<Edge> edges = new HashSet<Edge>(originalSources.keySet());
    edges.addAll(originalTargets.keySet());
    for (Edge e : edges) {
      Point source = graph.getSourcePoint(e);
      Point target = graph.getTargetPoint(e);
      Node2 s = originalSources.containsKey(e) ? originalSources.get(e) : e.source();
      Node2 t = originalTargets.containsKey(e) ? originalTargets.get(e) : e.target();
      graph.changeEdge(e, s, t);
      graph.setSourcePoint(e, source);
      graph.setTargetPoint(e, target);
    }
    originalSources.clear();
    originalTargets.clear();
  }
}
