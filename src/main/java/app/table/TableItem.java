package app.table;

import app.base.ActivationSupport;

/**
 * An item of a table that is active or not. While the calling thread is suspended, activating or
 * deactivating the item takes effect only when the thread resumes.
 */
public class TableItem implements StateHost {
  private static final StateThreadLocal STATES = new StateThreadLocal();

  private final ItemStateHandler handler = new ItemStateHandler(this);
  private boolean active;

  public void activate() {
    handler.activate();
    holdIfSuspended();
  }

  public void deactivate() {
    handler.deactivate();
    holdIfSuspended();
  }

  private void holdIfSuspended() {
    if (isSuspended()) {
      state().waiting.add(handler);
    }
  }

  public boolean isActive() {
    return active;
  }

  public void setActive(boolean active) {
    this.active = active;
  }

  public boolean isSuspended() {
    return state().suspended > 0;
  }

  /**
   * Holds back the completion of changes made on this thread until the matching {@link #resume()}.
   */
  public static void suspend() {
    state().suspended++;
  }

  public static void resume() {
    ThreadState state = state();
    if (--state.suspended == 0) {
      for (ActivationSupport waiting : state.waiting) {
        waiting.complete();
      }
      state.waiting.clear();
    }
  }

  private static ThreadState state() {
    return (ThreadState) STATES.get();
  }
}
