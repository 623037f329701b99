/*
 * Checks that the layouter built from a 4 by 4 link matrix places nodes in rows of 50 by link
 * distance, following links against their direction too, and puts the unlinked node beside the
 * first one.
 */
package app.layout.edge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.layout.LayoutGraph;
import app.layout.Layouter;
import app.reflect.Node2;

import org.junit.Test;

public class EdgeLayoutMatrixTest {
  @Test
  public void laysOutRowsByLinkDistanceFollowingLinksBothWays() {
    LayoutGraph graph = new LayoutGraph();
    Node2 a = graph.createNode();
    Node2 b = graph.createNode();
    Node2 c = graph.createNode();
    Node2 d = graph.createNode();
    // a -> b and c -> b; d stands alone
    byte[] matrix = new byte[16];
    // Entry row * 4 + column marks a link from the row's node to the column's node, so index 1 is
    // a -> b and index 9 is c -> b.
    matrix[0 * 4 + 1] = 1;
    matrix[2 * 4 + 1] = 1;
    Layouter layouter = new MatrixLayout().createLayouter(matrix);
    assertTrue(layouter.canLayout(graph));
    layouter.doLayout(graph);
    // nodes are 30 wide and high, 20 apart
    assertEquals(0, graph.getY(a), 0);
    assertEquals(50, graph.getY(b), 0);
    // c is two rows down, reached from a through b against the direction of c -> b.
    assertEquals(100, graph.getY(c), 0);
    assertEquals(0, graph.getY(d), 0);
    assertEquals(50, graph.getX(d), 0);
    assertEquals(0, graph.getX(c), 0);
  }
}
