package app.table;

import javax.swing.Timer;

/**
 * Applies a graph editor's undo or redo a moment after it is asked for, on a timer; a newer
 * request replaces one that still waits.
 */
class DelayedUpdater {
  static final int DELAY = 100;

  private final GraphEditor target;
  private final Timer timer = new Timer(DELAY, new DelayedUpdateListener(this));
  private UpdateStep pendingRequest;

  DelayedUpdater(GraphEditor target) {
    this.target = target;
    timer.setRepeats(false);
  }

  void request(Object before, Object after) {
    pendingRequest = new UpdateStep(before, after);
    timer.restart();
  }

  UpdateStep resolve(Object first, Object second) {
    return new UpdateStep(first, second);
  }

  static UpdateStep getPendingRequest(DelayedUpdater updater) {
    return updater.pendingRequest;
  }

  static void setPendingRequest(DelayedUpdater updater, UpdateStep request) {
    updater.pendingRequest = request;
  }

  static GraphEditor getTarget(DelayedUpdater updater) {
    return updater.target;
  }
}
