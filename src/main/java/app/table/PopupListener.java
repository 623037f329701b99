package app.table;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Hears the dispatcher of a wheel listener's zoom tip: tips are suppressed while the host is not
 * showing, and the tip is made anew for the next host once its host is taken away.
 */
class PopupListener implements PropertyChangeListener {
  private final ZoomWheelListener owner;

  PopupListener(ZoomWheelListener owner) {
    this.owner = owner;
  }

  public void propertyChange(PropertyChangeEvent e) {
    if ("showing".equals(e.getPropertyName())) {
      ZoomWheelListener.setSuppressed(owner, !Boolean.TRUE.equals(e.getNewValue()));
    } else if ("host".equals(e.getPropertyName())) {
      ZoomWheelListener.setSuppressed(owner, false);
      ZoomWheelListener.setPopup(owner, null);
    }
  }
}
