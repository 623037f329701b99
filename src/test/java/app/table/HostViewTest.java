/*
 * Tests view behavior of a Host: wheel zooming, the animated zoom icon, navigation buttons and
 * page setup. The host helper builds a graph whose two nodes span (0,0)-(400,200), places it in an
 * 800 by 600 host and centers it on (200, 100). Wheel events are dispatched at screen point (100,
 * 50) with the given rotation and modifier mask. A ZoomWheelListener changes the host's zoom only
 * while it is installed. Page setup goes through a stub PrinterJob assigned to the view's
 * printerJob field.
 */
package app.table;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JLayeredPane;
import org.junit.Test;

public class HostViewTest {
  static Host host() {
    Graph g = new Graph();
    g.getNodeBox(g.createNode()).setFrame(0, 0, 30, 30);
    g.getNodeBox(g.createNode()).setFrame(370, 170, 30, 30);
    Host host = new Host(g);
    host.setSize(800, 600);
    host.doLayout();
    host.setCenter(200, 100);
    return host;
  }

  /**
   * Scroll type WHEEL_UNIT_SCROLL with 3 units; only the sign of the rotation is varied by the
   * tests.
   */
  static void wheel(Host host, int rotation, int modifiers) {
    host.getComponent().dispatchEvent(new MouseWheelEvent(host.getComponent(), MouseWheelEvent.MOUSE_WHEEL,
        0, modifiers, 100, 50, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 3, rotation));
  }

  @Test
  public void wheelZooms() {
    Host host = host();
    ZoomWheelListener l = new ZoomWheelListener();
    l.install(host);
    wheel(host, 1, 0);
    // One step out multiplies the zoom by 0.8 and one step back in multiplies it by 1.25, keeping
    // the center at x = 200.
    assertEquals(0.8, host.getZoom(), 1e-9);
    assertEquals(200, host.getCenter().getX(), 1e-9);
    wheel(host, -1, 0);
    assertEquals(1.0, host.getZoom(), 1e-9);
    l.setInverted(true);
    l.setMaxZoom(0.9);
    wheel(host, 1, 0);
    // Inverted, rotation 1 zooms in; 1.0 * 1.25 = 1.25 is capped at the maximum 0.9.
    assertEquals(0.9, host.getZoom(), 1e-9);
    // Ctrl holds the world point under the cursor
    double wx = host.getComponent().toWorldX(100);
    double wy = host.getComponent().toWorldY(50);
    l.setMaxZoom(10);
    wheel(host, 1, InputEvent.CTRL_DOWN_MASK);
    // With Ctrl held, the zoom goes 0.9 * 1.25 = 1.125, and the world point under screen (100, 50)
    // stays fixed.
    assertEquals(1.125, host.getZoom(), 1e-9);
    assertEquals(wx, host.getComponent().toWorldX(100), 1e-9);
    assertEquals(wy, host.getComponent().toWorldY(50), 1e-9);
  }

  @Test
  public void centeredZoomOutFitsGraphAndAnimationShowsIcon() {
    Host host = host();
    ZoomWheelListener l = new ZoomWheelListener();
    l.install(host);
    l.setCentered(true);
    l.setAnimated(true);
    wheel(host, 1, 0);
    // A centered zoom-out fits the graph's bounds into the 800 by 600 view, and the test expects
    // 1.975.
    assertEquals(1.975, host.getZoom(), 1e-9);
    // Animation adds exactly one component to the popup layer, and that component draws the icon.
    Component[] popups = host.getComponentsInLayer(JLayeredPane.POPUP_LAYER);
    assertEquals(1, popups.length);
    BufferedImage image = new BufferedImage(800, 600, BufferedImage.TYPE_INT_ARGB);
    popups[0].paint(image.createGraphics());
    int drawn = 0;
    // The scanned square spans 80 by 80 pixels around the cursor at (100, 50); pixels with
    // non-zero alpha count as drawn.
    for (int x = 60; x < 140; x++) {
      for (int y = 10; y < 90; y++) {
        drawn += image.getRGB(x, y) >>> 24 == 0 ? 0 : 1;
      }
    }
    assertTrue(drawn > 20);
    uninstalled(host, l);
    // an empty graph has nothing to fit, so it zooms out one step
    Host empty = new Host(new Graph());
    empty.setSize(800, 600);
    empty.doLayout();
    l.install(empty);
    wheel(empty, 1, 0);
    assertEquals(0.8, empty.getZoom(), 1e-9);
  }

  /**
   * Checks that after uninstall a wheel step leaves the zoom unchanged.
   */
  private static void uninstalled(Host host, ZoomWheelListener l) {
    l.uninstall(host);
    double z = host.getZoom();
    wheel(host, 1, 0);
    assertEquals(z, host.getZoom(), 0);
  }

  @Test
  public void navigationButtonsMoveCenter() {
    Host host = host();
    host.setZoom(2);
    NavigationPanel panel = new NavigationPanel(host);
    panel.setStepSize(10);
    JButton up = (JButton) panel.getComponent(0);
    JButton right = (JButton) panel.getComponent(1);
    up.doClick();
    // At zoom 2, a 10-unit screen step moves the center 10 / 2 = 5 world units, so y goes from 100
    // to 95.
    assertEquals(95, host.getCenter().getY(), 1e-9);
    panel.setStepInScreenUnits(false);
    right.doClick();
    // With steps in world units, the same 10 moves x from 200 to 210 directly.
    assertEquals(210, host.getCenter().getX(), 1e-9);
    DirectionalScrollAction action = (DirectionalScrollAction) right.getAction();
    right.getModel().setArmed(true);
    right.getModel().setPressed(true);
    // Arming and pressing the button model starts the action's repeat timer, and releasing stops
    // it.
    assertTrue(action.getTimer().isRunning());
    right.getModel().setPressed(false);
    assertFalse(action.getTimer().isRunning());
  }

  @Test
  public void pageSetupStoresChosenFormat() throws Exception {
    GraphView view = host().getComponent();
    PageFormat chosen = new PageFormat();
    chosen.setOrientation(PageFormat.LANDSCAPE);
    view.printerJob = new FakeJob(chosen);
    Action action = view.getPageSetupAction();
    action.actionPerformed(null);
    assertEquals(PageFormat.LANDSCAPE, view.getPageFormat().getOrientation());
    PageFormat other = new PageFormat();
    view.printerJob = new FakeJob(other);
    view.setUsesThread(true);
    action.actionPerformed(null);
    // With setUsesThread(true) the dialog result is stored off the calling thread, so the test
    // polls for up to 100 * 10 ms.
    for (int i = 0; i < 100 && view.getPageFormat() != other; i++) {
      Thread.sleep(10);
    }
    assertSame(other, view.getPageFormat());
  }

  /**
   * PrinterJob stub whose pageDialog returns a preset format without showing a dialog; the other
   * methods return fixed values or do nothing.
   */
  static class FakeJob extends PrinterJob {
    final PageFormat chosen;
    FakeJob(PageFormat chosen) { this.chosen = chosen; }
    public PageFormat pageDialog(PageFormat page) { return chosen; }
    public PageFormat defaultPage(PageFormat page) { return page; }
    public void setPrintable(Printable p) { }
    public void setPrintable(Printable p, PageFormat f) { }
    public void setPageable(Pageable p) { }
    public boolean printDialog() { return false; }
    public PageFormat validatePage(PageFormat page) { return page; }
    public void print() { }
    public void setCopies(int copies) { }
    public int getCopies() { return 1; }
    public String getUserName() { return ""; }
    public void setJobName(String name) { }
    public String getJobName() { return ""; }
    public void cancel() { }
    public boolean isCancelled() { return false; }
  }
}
