package app.base;

import app.table.StateHost;

/**
 * Switches a host on and off in two phases: preparing records the change, completing applies it.
 */
public abstract class ActivationSupport {
  private final StateHost host;
  private Boolean prepared;

  protected ActivationSupport(StateHost host) {
    this.host = host;
  }

  public Object getTarget() {
    return host;
  }

  public boolean isSuspended() {
    return host.isSuspended();
  }

  protected void prepareActivation() {
    prepared = Boolean.TRUE;
  }

  protected void prepareDeactivation() {
    prepared = Boolean.FALSE;
  }

  protected void completeActivation() {
    prepared = null;
    host.setActive(true);
  }

  protected void completeDeactivation() {
    prepared = null;
    host.setActive(false);
  }

  /**
   * Applies the change that was prepared and not completed, if there is one.
   */
  public void complete() {
    if (prepared == null) {
      return;
    }
    if (prepared.booleanValue()) {
      completeActivation();
    } else {
      completeDeactivation();
    }
  }
}
