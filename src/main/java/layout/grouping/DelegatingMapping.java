package layout.grouping;

import app.util.DataProviderAdapter;

/**
 * Simple mapping concatenator. It maps a key
 * to the value the delegate of the given {@link GroupingCore} holds for it.
 */
class DelegatingMapping extends DataProviderAdapter {
  
  private final GroupingCore core;
  
  DelegatingMapping(GroupingCore core) {
    this.core = core;
  }

  public Object get(Object obj) {
    // The delegate is looked up on every call, so replacing it takes effect immediately.
    return GroupingCore.getDelegate(core).get(obj);
  }

}
