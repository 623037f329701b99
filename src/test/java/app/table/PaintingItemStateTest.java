/*
 * Tests that TableItem.suspend defers activate and deactivate calls made on the suspending thread
 * until resume, when the last one takes effect. The same calls from another thread apply at once.
 */
package app.table;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PaintingItemStateTest {
  @Test
  public void changesWaitForResumeOnTheSuspendedThreadOnly() throws Exception {
    final TableItem item = new TableItem();
    item.activate();
    assertTrue(item.isActive());

    TableItem.suspend();
    item.deactivate();
    item.activate();
    item.deactivate();
    assertTrue(item.isActive());
    final TableItem other = new TableItem();
    Thread thread = new Thread(other::activate);
    thread.start();
    thread.join();
    assertTrue(other.isActive());
    TableItem.resume();
    assertFalse(item.isActive());
  }
}
