package layout.grouping;

import app.util.DataProviderAdapter;

/**
 * Data provider that returns <code>Boolean.TRUE</code> for every key.
 */
class TrueIndicator extends DataProviderAdapter {

  private final GroupingContext context;
  
  TrueIndicator(GroupingContext context) {
    this.context = context;
  }

  /**
   * Any argument, including null, yields TRUE; get and getBool agree.
   */
  public Object get(Object key) {
    return Boolean.TRUE;
  }
  
  public boolean getBool(Object key) {
    return true;
  }

}
