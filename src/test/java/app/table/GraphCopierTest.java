/*
 * Checks GraphCopier copying a graph of a group, a child and an unrelated node into an empty
 * target, filling the nodes and edges maps from originals to copies. Grouping is read either from
 * three id providers or from a CopyHelper set on the source; both must give the same copied
 * hierarchy, selection and geometry. Without grouping data the copy keeps every selection. A
 * CopyContext records the copies of originals and loses entries whose originals have been
 * collected.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.reflect.Edge;
import app.reflect.Node2;
import app.util.DataProviderAdapter;
import b.d.a.CopyHelper;
import b.util.CopyFactory;
import java.util.HashMap;
import java.util.Map;
import layout.grouping.GroupingKeys;
import org.junit.Test;

public class GraphCopierTest {
  private final Graph source = new Graph();
  private final Node2 group = source.createNode();
  private final Node2 child = source.createNode();
  private final Node2 other = source.createNode();
  private final Edge edge = source.createEdge(child, other);
  private final Graph target = new Graph();
  private final Map nodes = new HashMap();
  private final Map edges = new HashMap();

  /**
   * All three nodes start selected; the location and the bend are checked on the copies.
   */
  public GraphCopierTest() {
    for (Node2 n : source.getNodeArray()) {
      source.setSelected(n, true);
    }
    source.getBox(child).setLocation(40, 50);
    source.getRoute(edge).addPoint(7, 8);
  }

  private static DataProviderAdapter provider(final Map values) {
    return new DataProviderAdapter() {
      public Object get(Object key) {
        return values.get(key);
      }

      public boolean getBool(Object key) {
        // Only Boolean.TRUE counts; a missing key is false.
        return Boolean.TRUE.equals(values.get(key));
      }
    };
  }

  private void assertCopiedHierarchy() {
    CopyHelper helper = target.getHelper();
    // The group copy is the child copy's parent in the target's helper.
    assertSame(nodes.get(group), helper.getParent((Node2) nodes.get(child)));
    assertNull(helper.getParent((Node2) nodes.get(other)));
    // The group copy is unselected while its child keeps the selection.
    assertFalse(target.isSelected((Node2) nodes.get(group)));
    assertTrue(target.isSelected((Node2) nodes.get(child)));
    assertEquals(40, target.getBox((Node2) nodes.get(child)).getX(), 0);
    assertEquals(7, target.getRoute((Edge) edges.get(edge)).getPoint(0).getX(), 0);
  }

  @Test
  public void copiesGroupingFromIdProviders() {
    Map ids = new HashMap();
    Map parents = new HashMap();
    Map groups = new HashMap();
    ids.put(group, "g");
    ids.put(child, "c");
    ids.put(other, "o");
    parents.put(child, "g");
    // An id that matches no node leaves other without a parent.
    parents.put(other, "missing");
    groups.put(group, Boolean.TRUE);
    source.addDataProvider(GroupingKeys.nodeIdKey, provider(ids));
    source.addDataProvider(GroupingKeys.parentNodeIdKey, provider(parents));
    source.addDataProvider(GroupingKeys.groupKey, provider(groups));
    new GraphCopier().copyGraph(source, target, nodes, edges);
    assertCopiedHierarchy();
  }

  @Test
  public void copiesGroupingFromSourceHelper() {
    source.setHelper(new CopyHelper(source));
    // Places child under group in the source helper.
    source.getHelper().connect(child, group);
    new GraphCopier().copyGraph(source, target, nodes, edges);
    assertCopiedHierarchy();
  }

  @Test
  public void withoutGroupingNothingIsUnselected() {
    new GraphCopier().copyGraph(source, target, nodes, edges);
    assertTrue(target.isSelected((Node2) nodes.get(group)));
    assertEquals(3, target.nodeCount());
  }

  @Test
  public void contextSeesEveryCopyAndForgetsGoneOriginals() throws Exception {
    final int[] made = new int[1];
    CopyFactory factory = new DefaultCopyFactory() {
      public Node2 wrapNode(app.reflect.DataHolder t, Node2 n) {
        made[0]++;
        return super.wrapNode(t, n);
      }
    };
    CopyContext context = new CopyContext(factory);
    new GraphCopier(context).copyGraph(source, target, nodes, edges);
    // wrapNode runs once per node, three times.
    assertEquals(3, made[0]);
    // Three nodes and one edge.
    assertEquals(4, context.getCopies().size());
    assertSame(nodes.get(child), context.getCopies().get(child));
    assertSame(edges.get(edge), context.getCopies().get(edge));

    Graph gone = new Graph();
    gone.createEdge(gone.createNode(), gone.createNode());
    // Three more originals, two nodes and an edge, giving 7.
    new GraphCopier(context).copy(gone);
    assertEquals(7, context.getCopies().size());
    gone = null;
    // Up to 50 collections, 20 ms apart, until the entries of the dropped graph disappear.
    for (int i = 0; i < 50 && context.getCopies().size() > 4; i++) {
      System.gc();
      Thread.sleep(20);
    }
    // Only the originals the test still references remain.
    assertEquals(4, context.getCopies().size());
  }
}
