package layout.grouping;

/**
 * Interface with data provider keys that are used
 * for the grouping of a graph's nodes.
 */
public interface GroupingKeys {

  /**
   * Data provider key that maps each node to an {@link Object}
   * that uniquely identifies the node.
   * @see #parentNodeIdKey
   * @see #groupKey
   */
  public static final Object nodeIdKey = createNodeIdKey();
  /** 
   * Data provider key that marks group nodes.
   * @see #parentNodeIdKey
   * @see #nodeIdKey
   */
  public static final Object groupKey = createGroupKey();

  /**
   * Data provider key that maps each group node to its insets.
   */
  public static final Object groupNodeInsetsKey = createGroupNodeInsetsKey();
  
  /**
   * Data provider key that maps each group node to its minimum bounds.
   */
  public static final Object minimumBoundsKey = createMinimumBoundsKey();
  
  /**
   * Data provider key that maps each node to the id of its parent node.
   * @see #nodeIdKey
   */
  public static final Object parentNodeIdKey = createParentNodeIdKey();

  /**
   * Keys are compared as strings, so providers must be registered under this exact text.
   */
  static Object createNodeIdKey() {
    return "y.layout.grouping.GroupingKeys.NODE_ID_DPKEY";
  }

  static Object createParentNodeIdKey() {
    return "y.layout.grouping.GroupingKeys.PARENT_NODE_ID_DPKEY";
  }

  static Object createGroupKey() {
    return "y.layout.grouping.GroupingKeys.GROUP_DPKEY";
  }

  static Object createGroupNodeInsetsKey() {
    return "y.layout.grouping.GroupingKeys.GROUP_NODE_INSETS_DPKEY";
  }

  static Object createMinimumBoundsKey() {
    return "y.layout.grouping.GroupingKeys.MINIMUM_BOUNDS_DPKEY";
  }
  
}
