package app.table;

/**
 * What an {@link app.base.ActivationSupport} switches on and off.
 */
public interface StateHost {
  /**
   * Whether changes are to be held back for now.
   */
  boolean isSuspended();

  void setActive(boolean active);
}
