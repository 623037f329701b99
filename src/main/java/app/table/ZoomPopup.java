package app.table;

import app.popup.PopupDispatcher;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * The zoom tip: a clear layer over the host that draws the wheel listener's zoom icon around the
 * mouse point, growing when zoomIn is set and shrinking otherwise, and fading out when asked,
 * while its dispatcher shows it.
 */
class ZoomPopup extends JComponent {
  boolean zoomIn;
  /** The mouse point in view coordinates. */
  int x;
  int y;
  private final ZoomWheelListener listener;
  final Host host;
  private final boolean fading;

  ZoomPopup(ZoomWheelListener listener, Host host, boolean fading) {
    this.listener = listener;
    this.host = host;
    this.fading = fading;
  }

  protected void paintComponent(Graphics g) {
    Object p = getClientProperty(PopupDispatcher.PROGRESS);
    double t = p instanceof Double ? (Double) p : 0;
    int size = (int) (zoomIn ? 40 + 20 * t : 60 - 20 * t);
    Point at = SwingUtilities.convertPoint(host.getComponent(), x, y, this);
    listener.drawZoomIcon((Graphics2D) g, at.x - size / 2, at.y - size / 2, size, size,
        fading ? t : 0, listener.lastEvent);
  }
}
