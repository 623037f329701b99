/*
 * Action listener that, when an event fires, applies the owning DelayedUpdater's pending request
 * to the updater's target and then clears the request. The owner resolves the request's first and
 * second values into an UpdateStep, and the target's mode picks the direction. Mode 1 applies the
 * backward part, and also the forward part when Settings.enabled is set. Mode 2 applies only the
 * forward part, and any other mode applies nothing. Each applied part is wrapped in a prepare
 * call, apply and finish on the target.
 */
package app.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DelayedUpdateListener implements ActionListener {

    private final DelayedUpdater owner;

    DelayedUpdateListener(DelayedUpdater updater) {
        owner = updater;
    }

    public void actionPerformed(ActionEvent event) {
        // With no pending request the event does nothing; otherwise the request is cleared after
        // the switch in every mode, so a request met in an unknown mode is dropped, not kept for a
        // later event.
        if(DelayedUpdater.getPendingRequest(owner) != null) {
            switch (DelayedUpdater.getTarget(owner).mode) {
            case 1:
                applyBackward(owner.resolve(DelayedUpdater.getPendingRequest(owner).first, DelayedUpdater.getPendingRequest(owner).second));
				if (Settings.enabled) {
					applyForward(owner.resolve(DelayedUpdater.getPendingRequest(owner).first, DelayedUpdater.getPendingRequest(owner).second));
				}
                break;

            case 2:
                applyForward(owner.resolve(DelayedUpdater.getPendingRequest(owner).first, DelayedUpdater.getPendingRequest(owner).second));
                break;

            default:
                break;
            }
            DelayedUpdater.setPendingRequest(owner, null);
        }
    }

    /**
     * Returns without touching the target when the step has no forward part, so prepareForward and
     * finish are either both called or neither is.
     */
    private void applyForward(UpdateStep step) {
        if(step.hasForward()) {
            DelayedUpdater.getTarget(owner).prepareForward();
            DelayedUpdater.getTarget(owner).apply(step.getForward());
            DelayedUpdater.getTarget(owner).finish();
        }
    }

    /**
     * Same pairing as applyForward, using the step's backward part and prepareBackward.
     */
    private void applyBackward(UpdateStep step) {
        if(step.hasBackward()) {
            DelayedUpdater.getTarget(owner).prepareBackward();
            DelayedUpdater.getTarget(owner).apply(step.getBackward());
            DelayedUpdater.getTarget(owner).finish();
        }
    }
}
