/*
 * Tests the mappings EdgeMapper installs during a GroupingSession and the PortConstraints helpers.
 * Installed mappings answer for an edge through the mapper's forward and backward edge maps or
 * redirected ends, falling back to the graph's own providers, and session.restore() puts those
 * providers back. The helper tests cover lookup, copying, adding a pin built from an EdgePortSpec,
 * and normalizing the sides of a self loop.
 */
package layout.grouping;

import static org.junit.Assert.*;

import app.geom.Point;
import app.layout.EdgePortSpec;
import app.layout.LayoutGraph;
import app.layout.PortConstraint;
import app.reflect.Edge;
import app.reflect.IdMap;
import app.reflect.Node2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;

public class GroupingMappingTest {
  /**
   * JUnit creates a new instance per test, so each test gets a fresh graph holding u and v.
   */
  private final LayoutGraph graph = new LayoutGraph();
  private final Node2 u = graph.createNode();
  private final Node2 v = graph.createNode();

  @Test
  public void edgeAndIdMappingsAnswerThroughTheirMapper() {
    Edge e = graph.createEdge(u, v);
    Edge stand = graph.createEdge(u, v);
    Edge other = graph.createEdge(v, u);
    List<PortConstraint> ports = Arrays.asList(PortConstraint.forSide(1));
    IdMap sourcePorts = new IdMap();
    sourcePorts.put(e, ports);
    graph.addDataProvider(PortConstraint.SOURCE_KEY, sourcePorts);
    IdMap ids = new IdMap();
    ids.put(other, "given");
    graph.addDataProvider(EdgeMapper.SOURCE_GROUP_KEY, ids);
    IdMap selected = new IdMap();
    selected.put(e, Boolean.TRUE);
    HashMap<Edge, Node2> redirected = new HashMap<Edge, Node2>();
    redirected.put(other, u);
    // Only other has a redirected source, to u; no target is redirected and only e is selected.
    EdgeMapper mapper = new EdgeMapper(graph, redirected, new HashMap<Edge, Node2>(), selected);
    GroupingSession session = new GroupingSession(graph);
    // install replaces the SOURCE_KEY and SOURCE_GROUP_KEY providers with mappings, which the
    // casts below rely on.
    mapper.install(session);

    SourceEdgeMapping sources = (SourceEdgeMapping) graph.getDataProvider(PortConstraint.SOURCE_KEY);
    assertSame(ports, sources.get(e));
    assertNull(sources.get("no edge"));
    // With a forward entry but no backward one, stand answers null; once it maps back to itself it
    // answers with e's ports, and the proxy mapping gives e's selection.
    EdgeMapper.getForwardEdges(mapper).put(stand, e);
    assertNull("a stand-in that is not its own carrier answers nothing", sources.get(stand));
    EdgeMapper.getBackwardEdges(mapper).put(stand, stand);
    assertSame(ports, sources.get(stand));
    assertEquals(Boolean.TRUE, new ProxyEdgeMapping(mapper).get(stand));
    // No target provider was registered, so the target mapping answers null.
    assertNull(new TargetEdgeMapping(mapper).get(stand));

    // redirected ends get their former node as id; others fall back to the graph's ids
    SourceIdMapping sourceIds = (SourceIdMapping) graph.getDataProvider(EdgeMapper.SOURCE_GROUP_KEY);
    // other's source was redirected, so its id is the former node u rather than the graph's value;
    // e's was not, so it reads the graph's map, including an entry put after installation.
    assertEquals(u, sourceIds.get(other));
    ids.put(e, "fallback");
    assertEquals("fallback", sourceIds.get(e));
    // An empty fallback map and no redirection give null.
    assertNull(new TargetIdMapping(mapper, new IdMap()).get(e));

    session.restore();
    // restore brings back the original source provider and leaves no target provider.
    assertSame(sourcePorts, graph.getDataProvider(PortConstraint.SOURCE_KEY));
    assertNull(graph.getDataProvider(PortConstraint.TARGET_KEY));

    GroupingHierarchy grouping = new GroupingHierarchy(graph);
    // With no node id provider registered, a node is its own id.
    assertSame(u, grouping.getNodeIds().get(u));
    assertSame(u, new GroupingCore(graph, grouping).nodeIdMapping().get(u));
  }

  @Test
  public void portConstraintsAreLookedUpCopiedAndAdded() {
    Edge e = graph.createEdge(u, v);
    // No TARGET_KEY provider yet, so the lookup gives null.
    assertNull(PortConstraints.getPortConstraints(graph, e, true));
    IdMap targets = new IdMap();
    List<PortConstraint> stored = new ArrayList<PortConstraint>(Arrays.asList(PortConstraint.create(2, true)));
    targets.put(e, stored);
    graph.addDataProvider(PortConstraint.TARGET_KEY, targets);
    assertSame(stored, PortConstraints.getPortConstraints(graph, e, false));
    // The copy is a new collection equal to the stored one.
    Collection copy = PortConstraints.copyPortCollection(e, targets);
    assertNotSame(stored, copy);
    assertEquals(stored, copy);

    graph.getEdgeLayout(e).setTargetPoint(new Point(3, 4));
    // The spec is appended to the given collection, which is returned; the true flag makes a
    // strong pin that takes x 3 from the target point (3,4) and keeps side 8.
    Collection added = PortConstraints.addPortConstraint(graph, e, new EdgePortSpec(8, true), copy, false);
    assertSame(copy, added);
    PortConstraint pinned = (PortConstraint) new ArrayList(added).get(1);
    assertTrue(pinned.hasPosition() && pinned.isStrong());
    assertEquals(3, pinned.getX(), 0);
    assertEquals(8, pinned.getSide());
    // With no collection a new one is made, and a false flag gives a constraint without a
    // position.
    PortConstraint free = (PortConstraint) PortConstraints.addPortConstraint(graph, e, new EdgePortSpec(4, false), null, true).iterator().next();
    assertFalse(free.hasPosition());
    assertNull(PortConstraints.addPortConstraint(graph, e, null, null, true));
  }

  /**
   * A null source becomes an empty list; returns the first source and target sides after
   * normalizing.
   */
  private static int[] normalize(Edge e, LayoutGraph graph, PortConstraint source, PortConstraint target) {
    List<PortConstraint> src = new ArrayList<PortConstraint>();
    List<PortConstraint> tgt = new ArrayList<PortConstraint>();
    if (source != null) {
      src.add(source);
    }
    tgt.add(target);
    PortConstraints.normalizePorts(graph, e, src, tgt);
    return new int[] {src.get(0).getSide(), tgt.get(0).getSide()};
  }

  @Test
  public void normalizingGivesASelfLoopsEndsNoSharedSide() {
    Edge loop = graph.createEdge(u, u);
    // the end with more sides gives up the shared one
    assertArrayEquals(new int[] {4, 1}, normalize(loop, graph, PortConstraint.create(5, false), PortConstraint.forSide(1)));
    // on a tie the target gives it up and takes the side after the source's
    assertArrayEquals(new int[] {1, 4}, normalize(loop, graph, PortConstraint.forSide(1), PortConstraint.forSide(1)));
    // a missing source counts as all sides
    assertArrayEquals(new int[] {13, 2}, normalize(loop, graph, null, PortConstraint.forSide(2)));
    // A positioned, strong source sharing side 1 with the target on the loop.
    PortConstraint at = PortConstraint.createAt(1, 2, 1, true);
    List<PortConstraint> src = new ArrayList<PortConstraint>(Arrays.asList(at));
    List<PortConstraint> tgt = new ArrayList<PortConstraint>(Arrays.asList(PortConstraint.forSide(1)));
    PortConstraints.normalizePorts(graph, loop, src, tgt);
    assertTrue("position and strength are kept", src.get(0).hasPosition() && src.get(0).getY() == 2 && src.get(0).isStrong());
    assertEquals(4, tgt.get(0).getSide());

    // For an edge between two different nodes the source list keeps both constraints.
    Edge plain = graph.createEdge(u, v);
    src.add(PortConstraint.forSide(1));
    PortConstraints.normalizePorts(graph, plain, src, tgt);
    assertEquals(2, src.size());
  }
}
