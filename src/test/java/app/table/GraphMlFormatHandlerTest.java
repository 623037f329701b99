/*
 * Tests the GraphML format's reading and writing of node labels. The first test registers an
 * element handler and a serializer on one format instance. It writes a graph and reads it back
 * with that same instance, so both directions go through the handlers. The other tests build small
 * documents with read and check how label models and parameters are parsed, including fallbacks
 * for bad or unknown input. Each read returns the box of a graph's single node, so labels are
 * looked up by their index in the order they were written.
 */
package app.table;

import static org.junit.Assert.*;

import app.io.graphml.input.ParseEvent;
import app.io.graphml.output.SerializationContext;
import app.io.graphml.output.Serializer;
import app.io.graphml.output.WriteEvent;
import app.reflect.Node2;
import graph.format.GraphMlFormat;
import graph.format.graphml.io.GraphElement;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import org.junit.Test;

public class GraphMlFormatHandlerTest {
  /**
   * Namespace URI bound to the y prefix in every document built by read, and given to the custom
   * elements the registered handlers write.
   */
  static final String Y = graph.format.graphml.io.GraphMlIo.Y;

  /** Reads one node whose labels hold the given model and parameter elements. */
  static NodeBox read(String... modelAndParameter) throws IOException {
    StringBuilder s = new StringBuilder("<graphml xmlns='http://graphml.graphdrawing.org/xmlns' xmlns:y='" + Y
        + "'><graph><node id='n0'><data><y:NodeBox x='0' y='0' width='1' height='1'>");
    // Arguments come in model/parameter pairs, so an odd count throws on the i + 1 access; label
    // ids follow from i / 2, e.g. i = 2 gives id l1.
    for (int i = 0; i < modelAndParameter.length; i += 2) {
      s.append("<y:NodeLabel id='l" + i / 2 + "'><y:LabelModel>" + modelAndParameter[i]
          + "</y:LabelModel><y:ModelParameter>" + modelAndParameter[i + 1] + "</y:ModelParameter></y:NodeLabel>");
    }
    Graph g = new Graph();
    // The built string closes the NodeBox, data, node, graph and graphml elements that were opened
    // above, in reverse order.
    new GraphMlFormat().readGraph(g, new ByteArrayInputStream((s + "</y:NodeBox></data></node></graph></graphml>").getBytes()));
    // The document declares exactly one node, so index 0 is that node.
    return g.getNodeBox(g.getNodeArray()[0]);
  }

  @Test
  public void registeredHandlersWriteAndRead() throws IOException {
    GraphMlFormat format = new GraphMlFormat();
    // On write, the handler emits an empty y:Custom element only for a label whose model is the
    // string "custom", and marks the event handled; on parse, it maps that element back to the
    // same string.
    format.registerElement(new GraphElement() {
      public void write(WriteEvent event) {
        if ("custom".equals(event.getItem())) {
          event.getWriter().writeStartElement("Custom", Y);
          event.getWriter().writeEndElement();
          event.setHandled(true);
        }
      }

      public void parse(ParseEvent event) {
        if ("Custom".equals(event.getXmlNode().getLocalName())) {
          event.setResult("custom");
        }
      }
    });
    // The sink writes a y:Style element holding the current node box's width and marks the context
    // handled; the assertion below expects 30.0 for a freshly created node.
    format.registerSink(new Serializer() {
      public void serialize(SerializationContext context) {
        Node2 n = context.getScope().getCurrentNode();
        context.getWriter().writeStartElement("Style", Y);
        context.getWriter().writeNumberAttribute("width", context.getScope().getGraph().getNodeBox(n).getWidth());
        context.getWriter().writeEndElement();
        context.setHandled(true);
      }
    });
    Graph g = new Graph();
    NodeRealizer box = (NodeRealizer) g.getNodeBox(g.createNode());
    box.setStyle("bold");
    NodeLabel label = new NodeLabel("x");
    label.setModel("custom");
    box.addLabel(label);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    format.writeGraph(g, out);
    // The whole written document is the failure message, so a mismatch shows what was actually
    // written.
    assertTrue(out.toString(), out.toString().contains("<y:Style width=\"30.0\"/>"));
    Graph read = new Graph();
    // Reading with the same format instance lets the registered parse handler turn y:Custom back
    // into "custom".
    format.readGraph(read, new ByteArrayInputStream(out.toByteArray()));
    assertEquals("custom", read.getNodeBox(read.getNodeArray()[0]).getLabel(0).getModel());
  }

  @Test
  public void portLabelPositionsAndUnknownElements() throws IOException {
    // Paired by index with expected: names in any case give 1 to 4, "7" stays 7, and "300", an
    // unknown word and a missing attribute all give 0.
    String[] positions = {"SOUTH", "East", "west", "center", "7", "300", "somewhere", null};
    byte[] expected = {1, 2, 3, 4, 7, 0, 0, 0};
    for (int i = 0; i < positions.length; i++) {
      // A null entry leaves the position attribute out entirely.
      String attr = positions[i] == null ? "" : " position='" + positions[i] + "'";
      NodeBox box = read("<y:PortLabelModel/>", "<y:PortLabelModelParameter id='l0'" + attr + "/>");
      PortLabelParameter p = (PortLabelParameter) box.getLabel(0).getParameter();
      assertEquals(positions[i], expected[i], p.position);
      // The parameter's id l0 matches the label's own id, so it points back to that label.
      assertSame(box.getLabel(0), p.labelReference);
      // A PortLabelModel element with no attributes reads as a model equal to new
      // PortLabelModel(0, true).
      assertEquals(new PortLabelModel(0, true), box.getLabel(0).getModel());
    }
    // First label: an unknown model element and a parameter outside the y namespace both read as
    // null. Second label: id l9 names no label, so the reference stays null while position -1 is
    // kept.
    NodeBox box = read("<y:Unknown/>", "<PortLabelModelParameter/>",
        "<y:PortLabelModel offset='1'/>", "<y:PortLabelModelParameter id='l9' position='-1'/>");
    assertNull(box.getLabel(0).getModel());
    assertNull(box.getLabel(0).getParameter());
    PortLabelParameter unresolved = (PortLabelParameter) box.getLabel(1).getParameter();
    assertNull(unresolved.labelReference);
    assertEquals(-1, unresolved.position);
    try {
      // A non-numeric offset fails the whole read with IOException rather than falling back to a
      // default.
      read("<y:PortLabelModel offset='wide'/>", "");
      fail();
    } catch (IOException expectedFailure) {
    }
  }

  @Test
  public void sliderBadNumbersFallBack() throws IOException {
    // Unparsable numbers fall back per attribute: anchorRatioX 'x' gives 0.5, angle '?' and
    // distance '-' give 0, ratio 'r' gives 0.5 and segment '1.5' gives -1, while valid values such
    // as anchorRatioY 0.2 and density 2 are kept.
    NodeBox box = read("<y:AutoRotationSliderEdgeLabelModel anchorRatioX='x' anchorRatioY='0.2' angle='?' density='2' distance='-'/>",
        "<y:AutoRotationSliderEdgeLabelModelParameter ratio='r' segment='1.5'/>",
        "<y:AutoRotationSliderEdgeLabelModel/>", "<y:AutoRotationSliderEdgeLabelModelParameter ratio='0.75' segment='3'/>");
    RotatingSliderModel m = (RotatingSliderModel) box.getLabel(0).getModel();
    assertEquals(0.5, m.getAnchorRatioX(), 0);
    assertEquals(0.2, m.getAnchorRatioY(), 0);
    assertEquals(0, m.getAngle(), 0);
    assertEquals(2, m.getDensity(), 0);
    assertEquals(0, m.getDistance(), 0);
    assertEquals(new SegmentRatioParameter(0.5, -1), box.getLabel(0).getParameter());
    // A slider model element with no attributes equals the default-constructed model.
    assertEquals(new RotatingSliderModel(), box.getLabel(1).getModel());
    assertEquals(new SegmentRatioParameter(0.75, 3), box.getLabel(1).getParameter());
    // The NodeBox element in the built document has no fill attribute, so this is the fill a box
    // gets when none is given.
    assertEquals(java.awt.Color.white, box.getFillColor());
  }
}
