/*
 * Checks an ordering that keeps values sorted by weight, with equal weights in insertion order,
 * and whose removal needs both the weight and the value to match, answering null otherwise.
 */
package app.layout.edge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;

public class EdgeLayoutOrderingTest {
  private final Ordering ordering = new Ordering();

  /**
   * Copies values() into a list so that its iteration order can be compared with the expected
   * order.
   */
  private void assertValues(String... expected) {
    assertEquals(Arrays.asList(expected), new ArrayList(ordering.values()));
  }

  @Test
  public void listsByWeightWithEqualWeightsInInsertionOrder() {
    String[] values = {"10", "5a", "15", "12", "11", "13", "20", "5b", "12b"};
    double[] weights = {10, 5, 15, 12, 11, 13, 20, 5, 12};
    for (int i = 0; i < values.length; i++) {
      ordering.add(weights[i], values[i]);
    }
    assertValues("5a", "5b", "10", "11", "12", "12b", "13", "15", "20");
  }

  @Test
  public void removesByWeightAndValue() {
    // Starts from the nine values that the first test adds.
    listsByWeightWithEqualWeightsInInsertionOrder();
    assertNull(ordering.remove(5, "x"));
    assertNull(ordering.remove(6, "5a"));
    // an equal weight with another value is passed over
    assertEquals("5b", ordering.remove(5, "5b"));
    // the root, whose successor sits deep in the right subtree
    assertEquals("10", ordering.remove(10, "10"));
    assertValues("5a", "11", "12", "12b", "13", "15", "20");
    // a node whose right child has no left child
    assertEquals("15", ordering.remove(15, "15"));
    assertEquals("12b", ordering.remove(12, "12b"));
    assertEquals("5a", ordering.remove(5, "5a"));
    assertValues("11", "12", "13", "20");
    // A value added at an existing weight goes after the values already there, so 12c follows 12.
    ordering.add(12, "12c");
    assertValues("11", "12", "12c", "13", "20");
  }
}
