/*
 * Exercises the sweep helpers of the edge layout: Weighting hands bars to a BarCursor in
 * descending size, NodeData fills its entry list from that cursor, EdgeEvent identifies events
 * only by its last constructor argument, and PointOrder classifies one point against another. Each
 * test builds its objects directly and reads results through cursors or plain accessors, with no
 * state shared between tests.
 */
package app.layout.edge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.geom.Bar;
import app.geom.BarCursor;
import app.geom.Point;
import app.reflect.ListCursor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class EdgeLayoutSweepTest {
  @Test
  public void weightingHandsOutBarsLargestFirstAndNodeDataLoadsThem() {
    Weighting weighting = new Weighting();
    Bar small = new Bar(1);
    Bar large = new Bar(7);
    Bar middle = new Bar(3);
    weighting.add(small);
    weighting.add(large);
    weighting.add(middle);
    BarCursor cursor = weighting.bars();
    cursor.next();
    NodeData data = new NodeData(null);
    // Before any load there is no entry list, so this add leaves firstEntry null.
    data.addBarTo(true, small);
    assertNull(data.firstEntry());
    data.addBar(small);
    // loading rewinds the cursor and replaces what was there
    data.loadBars(cursor);
    List<Object> bars = new ArrayList<Object>();
    for (ListCursor c = data.firstEntry(); c.ok(); c.next()) {
      bars.add(c.current());
    }
    // Sizes 7, 3 and 1 in that order: the earlier next() on the cursor and the addBar(small) leave
    // no trace in the loaded list.
    assertEquals(Arrays.asList(large, middle, small), bars);
    data.addBarTo(false, large);
    data.addBarTo(true, small);
    // The third entry is large again, so the add with false did not go to the tail after the
    // loaded small.
    ListCursor c = data.firstEntry();
    assertSame(small, c.current());
    c.next();
    c.next();
    assertSame(large, c.current());
  }

  @Test
  public void edgeEventsAreEqualByIdAndKeepOpenAndCloseLists() {
    EdgeEvent open = new EdgeEvent(1, 2, 3, EdgeEvent.OPEN, 42);
    EdgeEvent other = new EdgeEvent(5, 6, 7, (byte) 0, 42);
    // Only the last argument, 42, decides equality and the hash code; the other three arguments
    // differ here and are ignored.
    assertEquals(open, other);
    assertEquals(open.hashCode(), other.hashCode());
    assertFalse(open.equals(new EdgeEvent(1, 2, 3, EdgeEvent.OPEN, 43)));
    // toString prints the type, the first argument, the second and third as a range, and the id,
    // with the numbers as doubles.
    assertEquals("OPEN;1.0;[2.0..3.0];#42", open.toString());
    // A type byte of 0 prints as CLOSE.
    assertTrue(other.toString().startsWith("CLOSE;"));
    SweepEdge edge = new SweepEdge(null);
    // true adds to openEdges, false to closeEdges; repeats are kept, so closeEdges holds the same
    // edge twice.
    open.addEdge(true, edge);
    open.addEdge(false, edge);
    open.addEdge(false, edge);
    assertEquals(Arrays.asList(edge), new ArrayList(open.openEdges));
    assertEquals(Arrays.asList(edge, edge), new ArrayList(open.closeEdges));
  }

  @Test
  public void pointOrderRelatesTwoPoints() {
    Point p = new Point(1, 1);
    // Against p at (1,1): same x with larger y gives 0, same x with smaller y gives 1, larger x
    // gives 2, smaller x gives 3.
    assertEquals(0, new PointOrder(new Point(1, 5), p).relation());
    assertEquals(1, new PointOrder(new Point(1, 0), p).relation());
    assertEquals(2, new PointOrder(new Point(3, 0), p).relation());
    assertEquals(3, new PointOrder(new Point(0, 9), p).relation());
    // Equal points fall into case 3, like a smaller x.
    assertEquals(3, new PointOrder(p, p).relation());
    assertTrue(PointOrder.isSameXOf(new PointOrder(p, new Point(1, 9))));
  }
}
