/*
 * Feeds nodes from a list into a TaskScheduler one at a time, queuing a prepare step and a place
 * step for each; the position is kept in a field, so later calls resume where the previous one
 * stopped.
 */
package app.table;

import app.reflect.Node2;
import java.util.ArrayList;

final class PendingLabelIterator implements Step {

	
	private int index;
	private final ArrayList items;
	private final /* synthetic */ TaskScheduler scheduler;

	PendingLabelIterator(TaskScheduler scheduler, ArrayList items) {
		this.scheduler = scheduler;
		this.items = items;
	}
	
	/**
	 * Stops as soon as the scheduler has running work. Returns true once every item is consumed
	 * and the last item handled in this call left no prepare step queued; an empty list yields
	 * true at once, since 0 > -1.
	 */
	public boolean advance() {
		boolean queued = false;
		int count = items.size();
		while (index < count && scheduler.running.isEmpty()) {
			Node2 current  = (Node2) items.get(index);
			PrepareStep prepare = new PrepareStep(scheduler, current);
			scheduler.steps.add(prepare);
			queued=  true;
			PlaceStep place = new PlaceStep(scheduler, current);
			int placeIndex = scheduler.steps.size();
			scheduler.steps.add(place);
			// When placing finishes at once, its step is removed by its index; if nothing runs and
			// preparing also finishes, the last step in the list is removed too.
			if (place.advance()) {
				scheduler.steps.remove(placeIndex);
				if (scheduler.running.isEmpty() && prepare.advance()) {
					scheduler.steps.remove(scheduler.steps.size()-1);
					queued=  false;
				}
			}
			++index;
		}
		return (index > count-1) && (!queued);
	}
}
