package app.table;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

/**
 * Finds the host an action event belongs to.
 */
final class HostLookup {
  private HostLookup() {
  }

  /**
   * The host that is or holds the event's source, else the given host (which may be null).
   */
  static Host fromEvent(ActionEvent event, Host host) {
    Object source = event.getSource();
    if (source instanceof Host) {
      return (Host) source;
    }
    Host found = source instanceof Component
        ? (Host) SwingUtilities.getAncestorOfClass(Host.class, (Component) source) : null;
    return found != null ? found : host;
  }
}
