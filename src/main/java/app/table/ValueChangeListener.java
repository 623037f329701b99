package app.table;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class ValueChangeListener implements PropertyChangeListener {
	
	private final GraphWatcher owner;
	
	ValueChangeListener(GraphWatcher watcher){
		this.owner = watcher;
	}
	
	/** Reevaluates the values in the view when one of the
	 * properties change.
	 */
	public void propertyChange(PropertyChangeEvent e){
		// When the replaced value is a Graph, the owner's listener is detached from it and
		// cleared. The view is refreshed on every property change.
		if (GraphWatcher.getListener(owner) != null && e.getOldValue() instanceof Graph){
			((Graph)e.getOldValue()).removeListener(GraphWatcher.getListener(owner));
			GraphWatcher.setListener(owner, null);
		}
		owner.refreshView();
	}
}
