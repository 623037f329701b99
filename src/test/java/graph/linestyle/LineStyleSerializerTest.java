/*
 * Writes a graph holding two SimpleStyle variants and one non-style value to GraphML, parses the
 * text with a namespace-aware DOM parser and checks each SimpleStyle element's attributes. The
 * bordered style is expected to write only border attributes and the lined style only line
 * attributes, and a node with no stroke set must write the plain line type.
 */
package graph.linestyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.geom.InsetsData;
import app.table.Graph;
import app.table.LineStroke;
import app.table.NodeRealizer;
import graph.format.GraphMlFormat;

import java.awt.BasicStroke;
import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class LineStyleSerializerTest {
  @Test
  public void simpleStyleIsWrittenIntoGraphMl() throws Exception {
    Graph g = LineStyleLabelModelTest.graph();
    StopEntry bordered = LineStyleLabelModelTest.node(g, 0, 0, 30, 30);
    bordered.getBorder().setInsets(new InsetsData(0, 2, 0, 0));
    bordered.setColor(Color.red);
    // Cap and join are BasicStroke.CAP_ROUND (1) and JOIN_BEVEL (2), which show up as those raw
    // numbers in borderLineCap and borderLineJoin; with a dash array the line type becomes custom.
    bordered.setStroke(new LineStroke(1.5f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_BEVEL, 4f, new float[] {4, 2}, 1f));
    bordered.setStyle(new SimpleStyle(false));
    StopEntry lined = LineStyleLabelModelTest.node(g, 50, 0, 30, 30);
    lined.setStroke(LineStroke.create(1, (byte) 1));
    lined.setStyle(new SimpleStyle(true));
    // A string is not a SimpleStyle, so this node adds no element; hence exactly two are expected.
    LineStyleLabelModelTest.node(g, 100, 0, 30, 30).setStyle("no style");

    StringWriter out = new StringWriter();
    new GraphMlFormat().writeToWriter(g, out);
    DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
    // Without namespace awareness getElementsByTagNameNS cannot match the element by namespace and
    // local name.
    f.setNamespaceAware(true);
    NodeList styles = f.newDocumentBuilder()
        .parse(new ByteArrayInputStream(out.toString().getBytes(StandardCharsets.UTF_8)))
        .getElementsByTagNameNS(graph.format.graphml.io.GraphMlIo.Y, "SimpleStyle");
    assertEquals(2, styles.getLength());

    // Elements are expected in node creation order, the bordered node first.
    Element border = (Element) styles.item(0);
    assertEquals("custom", border.getAttribute("borderLineType"));
    assertEquals("1.5", border.getAttribute("borderLineWidth"));
    assertEquals("1", border.getAttribute("borderLineCap"));
    assertEquals("2", border.getAttribute("borderLineJoin"));
    assertEquals("4.0", border.getAttribute("borderLineMiterLimit"));
    assertEquals("1.0", border.getAttribute("borderLineDashPhase"));
    assertEquals("4.0, 2.0", border.getAttribute("borderLineDash"));
    assertEquals("#FF0000", border.getAttribute("borderLineColor"));
    // No fill was set here, yet white is written.
    assertEquals("#FFFFFF", border.getAttribute("fillColor"));
    assertFalse(border.hasAttribute("lineType"));
    assertFalse(border.hasAttribute("lineColor"));

    Element line = (Element) styles.item(1);
    assertEquals("dashed", line.getAttribute("lineType"));
    assertEquals("3.0", line.getAttribute("lineWidth"));
    // The lined style writes type, width and colour but no cap.
    assertFalse(line.hasAttribute("lineCap"));
    assertEquals("#000000", line.getAttribute("lineColor"));
    assertFalse(line.hasAttribute("borderLineType"));
    assertFalse(line.hasAttribute("borderLineColor"));

    Graph plain = new Graph();
    ((NodeRealizer) plain.getNodeBox(plain.createNode())).setStyle(new SimpleStyle(false));
    StringWriter text = new StringWriter();
    new GraphMlFormat().writeToWriter(plain, text);
    // The whole text is the failure message, so a failure shows the written GraphML.
    assertTrue(text.toString(), text.toString().contains("lineType=\"line\""));
  }
}
