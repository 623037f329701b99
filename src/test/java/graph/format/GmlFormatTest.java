/*
 * Round-trip tests for GmlFormat through files, streams and URLs, plus its color helpers and
 * filtered writes. sample builds the fixture shared with the other format tests. assertSameGraph
 * compares two graphs node by node and edge by edge in array order. Failed reads must leave the
 * graph's URL as it was and the graph not updating. Filtered writes, whether they succeed or fail,
 * must leave the node and edge arrays unchanged.
 */
package graph.format;

import static org.junit.Assert.*;

import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.Node2;
import app.table.Graph;
import app.table.NodeBox;
import app.table.PointIterator;
import app.table.Route;
import app.table.RoutePoint;
import app.util.DataProviderAdapter;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Set;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GmlFormatTest {
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /** Three nodes a -> b -> c, the second edge with two bends. */
  static Graph sample() {
    Graph g = new Graph();
    Node2 a = g.createNode();
    Node2 b = g.createNode();
    Node2 c = g.createNode();
    g.getNodeBox(a).setFrame(0, 0, 40, 20);
    // The text holds quotes, a backslash and a newline, so the written form must escape all of
    // them.
    g.getNodeBox(a).setText("A \"quoted\" C:\\new\nline");
    // An alpha of 128 checks that a translucent fill survives the round trip.
    g.getNodeBox(a).setFillColor(new Color(255, 0, 16, 128));
    g.getNodeBox(b).setFrame(100, 0, 30, 30);
    g.getNodeBox(b).setText("B");
    g.getNodeBox(c).setFrame(100, 100, 30, 30);
    g.createEdge(a, b);
    Route r = g.getRoute(g.createEdge(b, c));
    r.setColor(Color.blue);
    r.addPoint(150, 15);
    r.addPoint(150, 115);
    return g;
  }

  /**
   * Nodes are matched by their position in the node arrays, and edges by the index() of their
   * ends. The point loop follows ar, and ep advances in step, which is safe because pointCount was
   * already checked equal.
   */
  static void assertSameGraph(Graph expected, Graph actual) {
    assertEquals(expected.nodeCount(), actual.nodeCount());
    assertEquals(expected.edgeCount(), actual.edgeCount());
    Node2[] en = expected.getNodeArray();
    Node2[] an = actual.getNodeArray();
    for (int i = 0; i < en.length; i++) {
      NodeBox e = expected.getNodeBox(en[i]);
      NodeBox a = actual.getNodeBox(an[i]);
      assertEquals(e.getBounds(), a.getBounds());
      assertEquals(e.getText(), a.getText());
      assertEquals(e.getFillColor(), a.getFillColor());
      assertEquals(e.getColor(), a.getColor());
    }
    Edge[] ee = expected.getEdgeArray();
    Edge[] ae = actual.getEdgeArray();
    for (int i = 0; i < ee.length; i++) {
      assertEquals(ee[i].getSource().index(), ae[i].getSource().index());
      assertEquals(ee[i].getTarget().index(), ae[i].getTarget().index());
      Route er = expected.getRoute(ee[i]);
      Route ar = actual.getRoute(ae[i]);
      assertEquals(er.getColor(), ar.getColor());
      assertEquals(er.pointCount(), ar.pointCount());
      PointIterator ep = er.getPoints();
      for (PointIterator ap = ar.getPoints(); ap.hasNext();) {
        assertEquals(ep.next().toPoint(), ap.next().toPoint());
      }
    }
  }

  @Test
  public void writesAndReadsGml() throws IOException {
    Graph g = sample();
    String file = tmp.newFile("g.gml").getPath();
    new GmlFormat().writeToFile(g, file);
    Graph read = new Graph();
    new GmlFormat().readFromFile(read, file);
    assertSameGraph(g, read);
    assertEquals(new File(file).toURI().toURL(), read.getUrl());

    ByteArrayOutputStream out = new ByteArrayOutputStream();
    new GmlFormat().writeGraph(g, out);
    // Reading into a graph that already holds the sample must still give exactly the written
    // graph, since the counts are compared too.
    Graph again = sample();
    new GmlFormat().readGraph(again, new ByteArrayInputStream(out.toByteArray()));
    assertSameGraph(g, again);
    assertFalse(again.isUpdating());
  }

  @Test
  public void notGmlFailsAndKeepsUrl() throws IOException {
    File bad = new File(tmp.getRoot(), "bad.gml");
    Graph g = new Graph();
    URL old = new URL("file:/old.gml");
    g.setUrl(old);
    // On the first pass, null skips writing, so the file does not exist yet. The remaining texts
    // are not GML, unclosed, an edge to nodes never declared, a top-level key other than graph,
    // and a fill that is not hex digits.
    for (String text : new String[]{null, "<xml/>", "graph [ node [ id 0 ]", "graph [ edge [ source 0 target 1 ] ]", "x 1",
        "graph [ node [ id 0 graphics [ fill \"#GG0000\" ] ] ]"}) {
      if (text != null) {
        try (FileWriter w = new FileWriter(bad)) {
          w.write(text);
        }
      }
      try {
        new GmlFormat().readFromFile(g, bad.getPath());
        fail(text);
      } catch (IOException expected) {
        // Each failure leaves the earlier URL in place.
        assertEquals(old, g.getUrl());
      }
    }
    assertFalse(g.isUpdating());
  }

  @Test
  public void colorsKeepAlpha() {
    // Without alpha the hex has six digits; with alpha, two more are appended for it, so 128
    // becomes 80.
    assertEquals("#FF0010", GmlFormat.colorToHex(new Color(255, 0, 16)));
    assertEquals("#FF001080", GmlFormat.colorToHex(new Color(255, 0, 16, 128)));
    // getRGB packs alpha into the top byte, so alpha 0x80 leads.
    assertEquals(0x80FF0010, GmlFormat.parseColor("#FF001080").getRGB());
    assertEquals(new Color(255, 0, 16), GmlFormat.parseColor("#FF0010"));
    // Text that is not a hex color parses as black.
    assertEquals(Color.black, GmlFormat.parseColor("red"));
    // Parsing the same text twice is expected to give the very same Color instance.
    assertSame(GmlFormat.parseColor("#123456"), GmlFormat.parseColor("#123456"));
    // Grays 0 to 39 include values 0 to 15, which need a leading zero to stay two hex digits.
    for (int i = 0; i < 40; i++) {
      assertEquals(i, GmlFormat.parseColor(GmlFormat.colorToHex(new Color(i, i, i))).getRed());
    }
  }

  @Test
  public void filteredWriteKeepsMarkedAndRestoresGraph() throws IOException {
    Graph g = sample();
    Node2[] n = g.getNodeArray();
    Edge[] e = g.getEdgeArray();
    // Only b and c are marked; the edge b to c joins them, so the file holds 2 nodes and 1 edge.
    Set<Object> marked = Set.of(n[1], n[2]);
    DataProviderAdapter map = new DataProviderAdapter() {
      public boolean getBool(Object o) {
        return marked.contains(o);
      }
    };
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    new GmlFormat().writeGraphFiltered(g, map, out);
    Graph read = new Graph();
    new GmlFormat().readGraph(read, new ByteArrayInputStream(out.toByteArray()));
    assertEquals(2, read.nodeCount());
    assertEquals(1, read.edgeCount());
    // After the write, the original arrays are back in the same order.
    assertArrayEquals(n, g.getNodeArray());
    assertArrayEquals(e, g.getEdgeArray());

    // an unmarked node stays when one of its edges is kept, so the kept edge stays too
    Set<Object> edgeOnly = Set.of(g.getEdgeArray()[1]);
    String file = tmp.newFile("f.gml").getPath();
    new GmlFormat().writeToFileFiltered(g, new DataProviderAdapter() {
      public boolean getBool(Object o) {
        return edgeOnly.contains(o);
      }
    }, file);
    new GmlFormat().readFromFile(read, file);
    assertEquals(2, read.nodeCount());
    assertEquals(1, read.edgeCount());
    assertArrayEquals(n, g.getNodeArray());
    // After the edge-only write, b's out edge still leads to c.
    EdgeCursor out0 = n[1].outEdges();
    assertEquals(n[2], out0.edge().getTarget());

    // a failed write puts the filtered nodes and edges back all the same
    try {
      // The folder no does not exist, so opening the file fails after filtering has begun.
      new GmlFormat().writeToFileFiltered(g, map, new File(tmp.getRoot(), "no/f.gml").getPath());
      fail();
    } catch (IOException expected) {
      assertArrayEquals(n, g.getNodeArray());
      assertArrayEquals(e, g.getEdgeArray());
    }
    try {
      // This stream throws on every byte, so the write fails partway.
      new GmlFormat().writeGraphFiltered(g, map, new OutputStream() {
        public void write(int b) throws IOException {
          throw new IOException("full");
        }
      });
      fail();
    } catch (IOException expected) {
      assertArrayEquals(n, g.getNodeArray());
      assertArrayEquals(e, g.getEdgeArray());
    }
  }

  @Test
  public void readsUrlAndObjectStreams() throws Exception {
    File f = tmp.newFile("u.gml");
    new GmlFormat().writeToFile(sample(), f.getPath());
    Graph g = new Graph();
    URL url = f.toURI().toURL();
    new GmlFormat().readFromUrl(g, url);
    assertEquals(url, g.getUrl());
    assertEquals(3, g.nodeCount());

    String obj = tmp.newFile("o.ser").getPath();
    // openObjectOutput and openObjectInput open Java object streams on a path; a string
    // round-trips through them.
    try (ObjectOutputStream oos = GraphFormat.openObjectOutput(obj)) {
      oos.writeObject("payload");
    }
    try (ObjectInputStream ois = GraphFormat.openObjectInput(obj)) {
      assertEquals("payload", ois.readObject());
    }
  }

  @Test
  public void sharedValueHasDefault() {
    assertEquals("AZ41zb", com.intellij.a.d.b_2.b());
    // The lambda returns an object whose one-argument a returns the key passed to the factory, and
    // whose three-argument a does nothing.
    com.intellij.a.c.d factory = key -> new com.intellij.a.c.c() {
      public void a(com.intellij.a.c.b_2 holder, com.intellij.a.b.m stamp, long wait) {
      }

      public com.intellij.a.a.b_2 a(long wait) {
        return key;
      }
    };
    com.intellij.a.a.b_2 value = new com.intellij.a.a.b_2();
    // So the value handed to the factory comes back as the same instance.
    assertSame(value, factory.a(value).a(0));
  }
}
