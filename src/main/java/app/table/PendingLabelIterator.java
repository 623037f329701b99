package app.table;

import app.reflect.Node2;
import java.util.ArrayList;

/**
 * Queues a prepare step and a place step for each item, working only while nothing is running.
 */
final class PendingLabelIterator implements Step {

	
	private int index;
	private final ArrayList items;
	private final /* synthetic */ TaskScheduler outer;

	PendingLabelIterator(TaskScheduler scheduler, ArrayList items) {
		this.outer = scheduler;
		this.items = items;
	}
	
	public boolean advance() {
		boolean lcur = false;
		int auxSC = items.size();
		// Stops as soon as a step is running. index is kept, so the next call resumes at the same
		// item.
		while (index < auxSC && outer.running.isEmpty()) {
			Node2 current  = (Node2) items.get(index);
			PrepareStep t0 = new PrepareStep(outer, current);
			outer.steps.add(t0);
			lcur=  true;
			PlaceStep tf = new PlaceStep(outer, current);
			int il = outer.steps.size();
			outer.steps.add(tf);
			// A place step that completes at once is removed, and the prepare step as well if it
			// also completes.
			if (tf.advance()) {
				outer.steps.remove(il);
				if (outer.running.isEmpty() && t0.advance()) {
					outer.steps.remove(outer.steps.size()-1);
					lcur=  false;
				}
			}
			++index;
		}
		// True only after all items are consumed and the last one left nothing queued; an empty
		// list returns true on the first call.
		return (index > auxSC-1) && (!lcur);
	}
}
