package app.popup;

import app.table.Host;

import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.Timer;

/**
 * Shows popup components over a host's view for a short time, one at a time, and tells its
 * listener when the host starts or stops showing ("showing") and when it is taken away ("host").
 */
public class PopupDispatcher implements HierarchyListener {
  /** How long a popup is shown, in milliseconds. */
  public static final int DURATION = 600;
  /** The client property of a shown popup that goes from 0 to 1 while it is shown. */
  public static final String PROGRESS = "PopupDispatcher.progress";

  private final boolean blocking;
  private final Timer timer = new Timer(40, e -> tick());
  private PropertyChangeListener listener;
  private Host host;
  private JComponent current;
  private long shownAt;

  /**
   * @param blocking whether a new popup waits out a shown one instead of replacing it
   */
  public PopupDispatcher(boolean blocking) {
    this.blocking = blocking;
  }

  public void setListener(PropertyChangeListener listener) {
    this.listener = listener;
  }

  public void attach(Host host) {
    this.host = host;
    host.addHierarchyListener(this);
  }

  public void show(JComponent popup) {
    if (current != null) {
      if (blocking) {
        return;
      }
      host.remove(current);
    }
    current = popup;
    popup.putClientProperty(PROGRESS, 0.0);
    host.add(popup, JLayeredPane.POPUP_LAYER);
    popup.setBounds(0, 0, host.getWidth(), host.getHeight());
    shownAt = System.currentTimeMillis();
    timer.restart();
  }

  private void tick() {
    double progress = (System.currentTimeMillis() - shownAt) / (double) DURATION;
    if (progress >= 1) {
      hide();
    } else {
      current.putClientProperty(PROGRESS, progress);
      current.repaint();
    }
  }

  private void hide() {
    timer.stop();
    if (current != null) {
      host.remove(current);
      host.repaint(current.getBounds());
      current = null;
    }
  }

  public void hierarchyChanged(HierarchyEvent e) {
    if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0) {
      fire("showing", !host.isShowing(), host.isShowing());
    }
    if ((e.getChangeFlags() & HierarchyEvent.PARENT_CHANGED) != 0 && host.getParent() == null) {
      Host old = host;
      hide();
      host.removeHierarchyListener(this);
      host = null;
      fire("host", old, null);
    }
  }

  private void fire(String property, Object oldValue, Object newValue) {
    if (listener != null) {
      listener.propertyChange(new PropertyChangeEvent(this, property, oldValue, newValue));
    }
  }
}
