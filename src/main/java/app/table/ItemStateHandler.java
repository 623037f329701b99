/*
 * Activates and deactivates a table item in two phases. The completing phase is skipped while the
 * support is suspended.
 */
package app.table;

import app.base.ActivationSupport;

class ItemStateHandler extends ActivationSupport implements Activatable
{
	
  ItemStateHandler(StateHost host) { super(host); }
  
  public TableItem getItem() { return (TableItem)getTarget(); }
  
  public void activate() {
    prepareActivation();
    if (!isSuspended()) {
      completeActivation();
    }
  }
  
  public void deactivate() {
    prepareDeactivation();
    if (!isSuspended()) {
      completeDeactivation();
    }
  }
  
  
}
