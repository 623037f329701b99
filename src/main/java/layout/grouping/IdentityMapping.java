package layout.grouping;

import app.util.BoundsMapAdapter;

/**
 * Identity mapping that maps each key to itself.
 */
class IdentityMapping extends BoundsMapAdapter {

  private final GroupingHierarchy grouping;
  
  IdentityMapping(GroupingHierarchy grouping) {
    this.grouping = grouping;
  }

  /**
   * Returns the key itself, so a null key maps to null.
   */
  public Object get(Object key) {
    return key;
  }
  
}
