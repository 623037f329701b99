package layout.grouping;

import app.reflect.DataProvider;
import app.reflect.Node2;
import app.reflect.NodeCursor;
import app.reflect.NodeList;
import app.geom.InsetsData;
import app.layout.LayoutGraph;
import app.layout.LayoutGraphUtil;

import java.awt.Insets;
import java.awt.geom.Rectangle2D;

/**
 * An implementation of {@link BoundsProvider} that creates a  
 * group node min bounds by adding inset values to the original
 * group node bounds.
 */
public class GroupInsetBounds implements BoundsProvider {

  /**
   * Null turns off the per-group lookup in computeBounds, so only the default insets apply.
   */
  private Object dataKey;
  private int topInset;
  private int bottomInset;
  private int leftInset;
  private int rightInset;
  private boolean includeEdges;
  private boolean includeLabels;
  /**
   * Ports are included by default, while edges and labels are left out unless they are switched
   * on.
   */
  private boolean includePorts = true;
  
  
  /**
   * Creates a new instance that utilizes the default
   * group node insets key.
   */
  public GroupInsetBounds() {
    this(GroupingKeys.groupNodeInsetsKey);
  }
  
  /**
   * Creates a new instance that utilizes the specified
   * insets as default group node insets.
   */
  public GroupInsetBounds(Insets insets) {
    this(GroupingKeys.groupNodeInsetsKey, insets);
  }
  
  /**
   * Creates a new instance. 
   * @param groupNodeInsetsKey the data provider key to be used in
   * conjunction with {@link #getBounds}.
   */
  public GroupInsetBounds(Object groupNodeInsetsKey) {
    this.dataKey = groupNodeInsetsKey;
    // With no Insets given, every side defaults to 15.
    this.rightInset = 15;
    this.leftInset = 15;
    this.bottomInset = 15;
    this.topInset = 15;
  }
  
  /**
   * Creates a new instance with the specified default insets.
   * @param groupNodeInsetsKey the data provider key to be used in
   * conjunction with {@link #getBounds}.
   * @param insets the default insets to use for a group's background that are
   * supposed to be added to the minimum size.
   */
  public GroupInsetBounds(Object groupNodeInsetsKey,Insets insets) {
    this.dataKey = groupNodeInsetsKey;
    // The insets are read at once, so a null argument throws NullPointerException.
    this.topInset = insets.top;
    this.bottomInset = insets.bottom;
    this.leftInset = insets.left;
    this.rightInset = insets.right;
  }
  
  /**
   * Gets whether start and/or end points of the edges of the members
   * should be included while calculating the group's bounds.
   */
  public boolean isIncludeEdges() {
    return includeEdges;
  }

  /**
   * Sets whether start and/or end points of the edges of the members
   * should be included while calculating the group's bounds.
   */
  public void setIncludeEdges(boolean includeEdges) {
    this.includeEdges = includeEdges;
  }
  
  /**
   * Returns whether the labels of the members of the layout graph
   * should be taken into account when calculating the default value for the 
   * minimal group bounds.
   */  
  public boolean isIncludeLabels() {
    return includeLabels;
  }

  /**
   * Sets whether the labels of the group's members should be considered
   * while calculating the default value for the minimal
   * group bounds.
   */
  public void setIncludeLabels(boolean includeLabels) {
    this.includeLabels = includeLabels;  
  }
    
  /**
   * Returns whether port constraints should be considered
   * while calculating the default bounds.
   */
  public boolean isIncludePorts() {
    return includePorts;
  }
  
  /**
   * Sets whether the port constraints should be taken into
   * account for the default group bounds computation.
   */
  public void setIncludePorts(boolean includePorts) {
    this.includePorts = includePorts;
  }

  /**
   * The box is taken over the members and, as switched on, the ends and paths of their edges.
   */
  public Rectangle2D getBounds(LayoutGraph graph,
      Node2 group, NodeList groupMembers) {
    return computeBounds(graph, group, groupMembers, 
            LayoutGraphUtil.getBoundingBox(graph, groupMembers.nodes(), graph.edges(),
                isIncludeEdges(), isIncludeLabels(), isIncludePorts()));
  }
  
  /**
   * Core method to calculate the minimal group node bounds,
   * which is called from {@link #getBounds} after
   * the bounds of the graph's elements have been computed.
   * @param graph the current graph
   * @param group the current group node
   * @param members the list of group members
   * @param boundsOfMembers the computed bounds to enlarge by the insets
   * @return the final bounds for the given group
   */
  protected Rectangle2D computeBounds(LayoutGraph graph, 
      Node2 group, NodeList members, Rectangle2D boundsOfMembers) {
    // Per-group insets replace all four defaults, but only when a key is set, a provider is
    // registered for it and the value converts to non-null.
    double topInset = this.topInset;
    double bottomInset = this.bottomInset;
    double rightInset = this.rightInset;
    double leftInset = this.leftInset;
    if (dataKey != null) {
      DataProvider insetsDp = graph.getDataProvider(dataKey);
      if (insetsDp != null) {
        InsetsData insets = InsetsData.from(insetsDp.get(group));
        if (insets != null) {
          topInset = insets.top;
          bottomInset = insets.bottom;
          leftInset = insets.left;
          rightInset = insets.right;
        }
      }
    }  

    Rectangle2D.Double bounds = new Rectangle2D.Double();
    // Each side grows outwards by its inset. For example, members at (10,20) sized 100x50 with
    // insets of 15 give (-5,5) sized 130x80.
    bounds.setFrame(
      boundsOfMembers.getX()-leftInset,
      boundsOfMembers.getY()-topInset,
      boundsOfMembers.getWidth()+leftInset+rightInset,
      boundsOfMembers.getHeight()+topInset+bottomInset);
    return bounds;
  }
  
  /**
   * Calculates the union of all bounds for the given nodes.
   * Node labels are not taken into account when calculating
   * the union. 
   */
  protected Rectangle2D unionOfNodeBounds(LayoutGraph graph, NodeList nodes) {
    // An empty list yields a zero-sized rectangle at the origin, never null.
    if (nodes.isEmpty()) {
      // no nodes: empty rect
      return new Rectangle2D.Double(0,0,0,0);
    }
    // r0 is scratch space reused for each node, and r1 accumulates the union.
    final Rectangle2D.Double r0 = new Rectangle2D.Double();
    NodeCursor nc = nodes.nodes();
    Node2 node = nodes.firstNode();
    r0.x = graph.getX(node);
    r0.y = graph.getY(node);
    r0.width = graph.getWidth(node);
    r0.height = graph.getHeight(node);
    
    // Seeding r1 with the first node keeps the origin out of the union.
    final Rectangle2D.Double r1 = new Rectangle2D.Double(r0.x, r0.y, r0.width, r0.height);
    // The first next() skips the node that already seeded r1, so the cursor must start at
    // firstNode().
    for (nc.next(); nc.ok(); nc.next()) {
      node = nc.node();
      r0.x = graph.getX(node);
      r0.y = graph.getY(node);
      r0.width = graph.getWidth(node);
      r0.height = graph.getHeight(node);
      r1.add(r0);
    }
    return r1;
  }
  
  /**
   * Sets the default insets to add to the group's bounds when calculating
   * the layout.   
   * @param insets the insets.
   */
  public void setInsets(Insets insets) {
    // These replace only the defaults; per-group values from the data provider still take
    // precedence.
    topInset = insets.top;
    leftInset = insets.left;
    bottomInset = insets.bottom;
    rightInset = insets.right;
  }
  

  /**
   * Returns the default insets to add to the bounds of the group's members.
   * @see #setInsets(java.awt.Insets)
   */
  public Insets getInsets() {
    // A new Insets is built on each call, so changing it does not alter this instance.
    return new Insets(this.topInset,this.leftInset,this.bottomInset,this.rightInset);
  }

  /**
   * Sets the data provider key to be used in conjunction with
   * {@link #getBounds} to obtain
   * custom insets for specific node groups. 
   */
  public void setDataKey(Object dataKey) {
    this.dataKey = dataKey;
  }

  /**
   * Returns the data provider key for custom group node insets.
   */
  public Object getDataKey() {
    return dataKey;
  }

}
