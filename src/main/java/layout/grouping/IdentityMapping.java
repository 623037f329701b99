package layout.grouping;

import app.util.BoundsMapAdapter;

/**
 * Identity mapping that maps each key to itself.
 */
class IdentityMapping extends BoundsMapAdapter {

  private final GroupingFlags flags;
  
  IdentityMapping(GroupingFlags flags) {
    this.flags = flags;
  }

  /**
   * Returns the key itself, so a null key maps to null.
   */
  public Object get(Object key) {
    return key;
  }
  
}
