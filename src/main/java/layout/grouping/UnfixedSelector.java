package layout.grouping;

import app.reflect.DataProvider;
import app.util.DataProviderAdapter;

/**
 * Selector that returns <code>Boolean.TRUE</code> for all nodes
 * accepted by the base selector that are not fixed.
 */
class UnfixedSelector extends DataProviderAdapter {
  
  private final DataProvider baseSelector;
  private final DataProvider isFixed;
  private final GroupingContext context;
  
  UnfixedSelector(GroupingContext context, DataProvider isFixed) {
    this.context = context;
    this.isFixed = isFixed;
    // The base selector is captured once, so a later change to the context's selector is not seen
    // here.
    this.baseSelector = GroupingContext.getBaseSelector(context);
  }

  public Object get(Object node) {
    // Derived from getBool, so both accessors always agree.
    return getBool(node) ? Boolean.TRUE : Boolean.FALSE;
  }
  
  public boolean getBool(Object node) {
    return baseSelector.getBool(node) && !isFixed.getBool(node);
  }

}
