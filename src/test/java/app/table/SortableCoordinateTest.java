/*
 * Checks that SortableCoordinate sorts by its coordinate alone, and that createEdgeLayout(true)
 * yields a vertical SpanLayout at that coordinate. Because -0.0 and 0.0 compare equal, the stable
 * Collections.sort keeps c2 ahead of c3.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.geom.Point;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;

public class SortableCoordinateTest {
  @Test
  public void ordersByCoordinateAndMakesSpanLayout() {
    Anchor left = new Anchor(new Point(0, 0), (byte) 3);
    SortableCoordinate c1 = new SortableCoordinate(40, left, null);
    SortableCoordinate c2 = new SortableCoordinate(-0.0, null, left);
    SortableCoordinate c3 = new SortableCoordinate(0.0, null, null);
    List list = Arrays.asList(c1, c2, c3);
    Collections.sort(list);
    assertEquals(Arrays.asList(c2, c3, c1), list);
    assertEquals(0, c2.compareTo(c3));
    SpanLayout span = c1.createEdgeLayout(true);
    assertEquals(40, span.getCoordinate(), 0);
    assertTrue(span.isVertical());
  }
}
