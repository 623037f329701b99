/*
 * Disables an editor while remembering its prior enabled flag. Restoring puts the flag back and
 * resets the graph to the editor's state.
 */
package app.table;

final class SavedState
implements StateKeeper
{
	

	
	private final GraphEditor owner;

	
	
	private final Graph graph;

	
	private boolean wasEnabled;

	
	

	
	SavedState(GraphEditor owner)
	{
		this.owner = owner;
		graph = owner.getGraph();
	}



	public void save()
	{
		wasEnabled = owner.isEnabled();
		// save must run before restore. Without it, wasEnabled stays false and restore leaves the
		// editor disabled.
		owner.setEnabled(false);
	}

	
	public void restore() {
		owner.setEnabled(wasEnabled);
		graph.restoreState(owner.getState());
	}
}
