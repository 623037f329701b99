/*
 * Tests GmlXmlFormat, which reads and writes graphs as XML made of nested section and attribute
 * elements. It covers round trips through files and streams with markup and non-ASCII characters
 * in labels, and the encoding named in the XML declaration. It also checks reading several graphs
 * from one stream that must stay open. Malformed input must fail with IOException while keeping
 * the graph's URL and leaving it not updating.
 */
package graph.format;

import static org.junit.Assert.*;

import app.table.Graph;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GmlXmlFormatTest {
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void writesAndReadsXgml() throws IOException {
    Graph g = GmlFormatTest.sample();
    // The label holds <, &, an umlaut and a CJK character, which must survive escaping and
    // encoding.
    g.getNodeBox(g.getNodeArray()[1]).setText("<M\u00fcller & \u4e01>");
    String file = tmp.newFile("g.xgml").getPath();
    new GmlXmlFormat().writeToFile(g, file);
    Graph read = new Graph();
    new GmlXmlFormat().readFromFile(read, file);
    GmlFormatTest.assertSameGraph(g, read);
    assertEquals(new File(file).toURI().toURL(), read.getUrl());
    assertFalse(read.isUpdating());

    ByteArrayOutputStream out = new ByteArrayOutputStream();
    new GmlXmlFormat().writeGraph(g, out);
    String xml = out.toString();
    assertTrue(xml, xml.startsWith("<?xml") && xml.trim().endsWith("</section>"));
    // Splitting on the attribute and subtracting one counts its occurrences, so there is exactly
    // one xgml section.
    assertEquals(1, xml.split("name=\"xgml\"").length - 1);
  }

  @Test
  public void encodingComesFromDeclaration() throws IOException {
    // The bytes are ISO-8859-1, so ü reads back correctly only if the declared encoding is used.
    String xml = "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?><section name=\"xgml\"><section name=\"graph\">"
        + "<section name=\"node\"><attribute key=\"id\" type=\"int\">7</attribute>"
        + "<attribute key=\"label\" type=\"String\">M\u00fcller</attribute></section></section></section>";
    Graph g = new Graph();
    new GmlXmlFormat().readGraph(g, new ByteArrayInputStream(xml.getBytes(StandardCharsets.ISO_8859_1)));
    assertEquals("M\u00fcller", g.getNodeBox(g.getNodeArray()[0]).getText());
  }

  @Test
  public void readingKeepsTheStreamOpen() throws IOException {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    // Two entries are written one after the other into the same zip stream.
    try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
      for (String name : new String[]{"a.xgml", "b.xgml"}) {
        zip.putNextEntry(new ZipEntry(name));
        new GmlXmlFormat().writeGraph(GmlFormatTest.sample(), zip);
      }
    }
    ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(bytes.toByteArray()));
    for (int i = 0; i < 2; i++) {
      in.getNextEntry();
      Graph g = new Graph();
      // The second loop reaches getNextEntry only if readGraph leaves the zip stream open.
      new GmlXmlFormat().readGraph(g, in);
      assertEquals(3, g.nodeCount());
    }
  }

  @Test
  public void badXgmlFailsAndKeepsUrl() throws IOException {
    File bad = tmp.newFile("bad.xgml");
    Graph g = new Graph();
    URL old = new URL("file:/old.xgml");
    g.setUrl(old);
    // An unclosed section, an xgml with no graph, an int attribute holding a letter, and plain GML
    // text that is not XML.
    String[] texts = {
      "<section name=\"xgml\"><section name=\"graph\">",
      "<section name=\"xgml\"></section>",
      "<section name=\"xgml\"><section name=\"graph\"><attribute key=\"x\" type=\"int\">a</attribute></section></section>",
      "graph [ ]"};
    for (String text : texts) {
      try (FileWriter w = new FileWriter(bad)) {
        w.write(text);
      }
      try {
        new GmlXmlFormat().readFromFile(g, bad.getPath());
        fail(text);
      } catch (IOException expected) {
        assertEquals(old, g.getUrl());
      }
    }
    assertFalse(g.isUpdating());
  }
}
