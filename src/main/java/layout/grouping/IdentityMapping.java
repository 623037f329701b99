package layout.grouping;

import app.util.DataProviderAdapter;

/**
 * Identity mapping that maps each key to itself.
 */
class IdentityMapping extends DataProviderAdapter {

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
