/*
 * Tests GraphMlFormat and GraphMlZipFormat round trips on labelled. labelled adds to the GML
 * sample a node label placed by PortLabelModel relative to a second label, and an edge label using
 * RotatingSliderModel. assertSameLabels first runs assertSameGraph, then checks that the label
 * texts, models, parameters and the reference between labels survive. Graphs are read back from
 * byte streams, from a Writer's text parsed into a DOM document, and from gzip output. Bad input,
 * and plain input given to the zip format, must fail with IOException.
 */
package graph.format;

import static org.junit.Assert.*;

import app.table.Graph;
import app.table.Label;
import app.table.NodeBox;
import app.table.NodeLabel;
import app.table.NodeRealizer;
import app.table.PortLabelModel;
import app.table.PortLabelParameter;
import app.table.RotatingSliderModel;
import app.table.Route;
import app.table.SegmentRatioParameter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import javax.xml.parsers.DocumentBuilderFactory;
import org.junit.Test;
import org.xml.sax.InputSource;

public class GraphMlFormatTest {
  /**
   * GML's sample, with a PortLabelModel node label placed relative to the label after it and a
   * RotatingSliderModel edge label.
   */
  static Graph labelled() {
    Graph g = GmlFormatTest.sample();
    NodeRealizer box = (NodeRealizer) g.getNodeBox(g.getNodeArray()[0]);
    NodeLabel label = new NodeLabel("north of port");
    box.addLabel(label);
    box.addLabel(new NodeLabel("port"));
    label.setModel(new PortLabelModel(2.5, false));
    // The parameter refers to the second label through referenceFor, so a reader must rebuild that
    // link among the labels it reads.
    label.setParameter(new PortLabelParameter(box.referenceFor(box.getLabel(1)), (byte) 0));
    RotatingSliderModel slider = new RotatingSliderModel();
    slider.setAngle(0.5);
    slider.setDistance(4);
    Label edgeLabel = new Label("along");
    edgeLabel.setModel(slider);
    edgeLabel.setParameter(new SegmentRatioParameter(0.25, 1));
    g.getRoute(g.getEdgeArray()[1]).addLabel(edgeLabel);
    return g;
  }

  static void assertSameLabels(Graph expected, Graph actual) {
    GmlFormatTest.assertSameGraph(expected, actual);
    NodeBox box = actual.getNodeBox(actual.getNodeArray()[0]);
    assertEquals("north of port", box.getLabel(0).getText());
    assertEquals(new PortLabelModel(2.5, false), box.getLabel(0).getModel());
    PortLabelParameter p = (PortLabelParameter) box.getLabel(0).getParameter();
    // findLabel must resolve the read parameter to the read box's own label 1, by identity.
    assertSame(box.getLabel(1), PortLabelModel.findLabel((NodeRealizer) box, p));
    Label along = actual.getRoute(actual.getEdgeArray()[1]).getLabel(0);
    Label original = expected.getRoute(expected.getEdgeArray()[1]).getLabel(0);
    assertEquals(original.getText(), along.getText());
    assertEquals(original.getModel(), along.getModel());
    assertEquals(original.getParameter(), along.getParameter());
  }

  @Test
  public void writesAndReadsGraphMl() throws Exception {
    Graph g = labelled();
    GraphMlFormat format = new GraphMlFormat();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    format.writeGraph(g, out);
    // Reading into a graph that already holds the sample must still yield exactly the labelled
    // graph.
    Graph read = GmlFormatTest.sample();
    format.readGraph(read, new ByteArrayInputStream(out.toByteArray()));
    assertSameLabels(g, read);
    assertFalse(read.isUpdating());

    StringWriter text = new StringWriter();
    format.writeToWriter(g, text);
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    // The text is parsed namespace aware before it is handed to readFromDocument.
    factory.setNamespaceAware(true);
    Graph fromDoc = new Graph();
    format.readFromDocument(fromDoc, factory.newDocumentBuilder().parse(new InputSource(new StringReader(text.toString()))));
    assertSameLabels(g, fromDoc);
  }

  @Test
  public void badInputFailsWithIOException() {
    // An unclosed document, text that is not XML, and an edge whose ends name nodes that were
    // never declared.
    String[] inputs = {"<graphml><graph>", "not xml",
        "<graphml xmlns='http://graphml.graphdrawing.org/xmlns'><graph><edge source='a' target='b'/></graph></graphml>"};
    for (String input : inputs) {
      Graph g = new Graph();
      try {
        new GraphMlFormat().readGraph(g, new ByteArrayInputStream(input.getBytes()));
        fail(input);
      } catch (IOException expected) {
        // Even a failed read must not leave the graph updating.
        assertFalse(g.isUpdating());
      }
    }
  }

  @Test
  public void zipFormatGzipsAndRefusesPlainInput() throws IOException {
    Graph g = labelled();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    new GraphMlZipFormat().writeGraph(g, out);
    byte[] bytes = out.toByteArray();
    // 0x1f 0x8b are the gzip magic bytes.
    assertEquals((byte) 0x1f, bytes[0]);
    assertEquals((byte) 0x8b, bytes[1]);
    Graph read = new Graph();
    new GraphMlZipFormat().readGraph(read, new ByteArrayInputStream(bytes));
    assertSameLabels(g, read);

    ByteArrayOutputStream plain = new ByteArrayOutputStream();
    new GraphMlFormat().writeGraph(g, plain);
    Graph untouched = GmlFormatTest.sample();
    try {
      new GraphMlZipFormat().readGraph(untouched, new ByteArrayInputStream(plain.toByteArray()));
      fail();
    } catch (IOException expected) {
      // A failed read keeps the 3 sample nodes and adds no labels.
      assertEquals(3, untouched.nodeCount());
      assertEquals(0, untouched.getNodeBox(untouched.getNodeArray()[0]).labelCount());
    }
  }
}
