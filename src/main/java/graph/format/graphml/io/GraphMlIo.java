/*
 * Writes a graph into a DOM document as GraphML and serializes it with an indenting transformer,
 * and reads such a document back into a cleared graph. Each node and edge carries one data element
 * holding a NodeBox or Route element in the Y namespace, with the geometry, colours and labels.
 * Label models, model parameters and node styles are written through the first registered handler
 * that handles them, and read through the first GraphElement handler that returns a result. Node
 * ids are assigned while writing, and on reading a ParseContext resolves edge ends and labels.
 */
package graph.format.graphml.io;

import app.io.graphml.common.ColorFormat;
import app.io.graphml.input.CreationProperties;
import app.io.graphml.input.GraphMLParseException;
import app.io.graphml.input.ParseContext;
import app.io.graphml.input.ParseEvent;
import app.io.graphml.output.WriteContext;
import app.io.graphml.output.WriteEvent;
import app.io.graphml.output.XmlWriter;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.Node2;
import app.reflect.NodeCursor;
import app.table.AutoRotationSliderSerializer;
import app.table.Graph;
import app.table.Label;
import app.table.NodeBox;
import app.table.NodeLabel;
import app.table.NodeRealizer;
import app.table.PointIterator;
import app.table.PortLabelModelSerializer;
import app.table.Route;
import app.table.RoutePoint;
import graph.linestyle.SimpleStyleSerializer;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Writes and reads graphs as GraphML: nodes with their boxes and labels, edges with their routes
 * and labels. Label models, model parameters and node styles go through the registered handlers;
 * PortLabelModelSerializer, AutoRotationSliderSerializer and SimpleStyleSerializer are registered
 * from the start.
 */
public class GraphMlIo {
  /**
   * The namespace of the graphml, key, graph, node, edge and data elements, used both for writing
   * and for matching elements when reading.
   */
  public static final String GRAPHML = "http://graphml.graphdrawing.org/xmlns";
  /** The namespace of the label model, parameter and style elements that the handlers registered in the constructor use. */
  public static final String Y = "http://www.yworks.com/xml/graphml";

  /**
   * Asked in registration order; the first that handles an object or element wins.
   */
  private final List<GraphMlWriterSink> handlers = new ArrayList<GraphMlWriterSink>();

  /**
   * Handlers registered later are asked only after these.
   */
  public GraphMlIo() {
    registerElement(new PortLabelModelSerializer());
    registerElement(new AutoRotationSliderSerializer());
    registerSink(new SimpleStyleSerializer());
  }

  public void registerElement(GraphElement element) {
    handlers.add(element);
  }

  /**
   * A handler that is not a GraphElement is used only while writing, because readObject skips it.
   */
  public void registerSink(GraphMlWriterSink sink) {
    handlers.add(sink);
  }

  public void write(Graph g, OutputStream out) throws IOException {
    write(g, new StreamResult(out));
  }

  public void write(Graph g, Writer out) throws IOException {
    write(g, new StreamResult(out));
  }

  /**
   * The whole document is built in memory and only transformed into the result at the end, so
   * nothing reaches the output if an earlier step fails.
   */
  private void write(Graph g, StreamResult out) throws IOException {
    try {
      Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
      WriteContext context = new WriteContext(g, new XmlWriter(doc));
      XmlWriter w = context.getWriter();
      w.startElement("graphml", GRAPHML);
      w.declareNamespace("y", Y);
      // Key d0 marks node data and d1 marks edge data, and the data elements written below refer
      // to them.
      writeKey(w, "d0", "node");
      writeKey(w, "d1", "edge");
      w.startElement("graph", GRAPHML);
      w.writeAttribute("edgedefault", "directed");
      Map<Node2, String> ids = new HashMap<Node2, String>();
      for (NodeCursor nc = g.nodeCursor(); nc.ok(); nc.next()) {
        Node2 n = nc.node();
        NodeBox box = g.getNodeBox(n);
        // The id comes from the count of nodes already numbered, so the first node is n0 and the
        // third is n2. Edges look these ids up below.
        ids.put(n, "n" + ids.size());
        w.startElement("node", GRAPHML);
        w.writeAttribute("id", ids.get(n));
        // startData leaves the node, data and NodeBox elements open, and endData later closes all
        // three.
        startData(w, "d0", "NodeBox");
        w.writeAttribute("x", box.getX());
        w.writeAttribute("y", box.getY());
        w.writeAttribute("width", box.getWidth());
        w.writeAttribute("height", box.getHeight());
        w.writeAttribute("fill", ColorFormat.format(box.getFillColor()));
        w.writeAttribute("color", ColorFormat.format(box.getColor()));
        w.writeAttribute("text", box.getText());
        // The current node is set only while the node's labels and style are written, and it is
        // cleared afterwards.
        context.setCurrentNode(n);
        for (int i = 0; i < box.labelCount(); i++) {
          w.startElement("NodeLabel", Y);
          // Each label element is started here and ended by writeLabel.
          w.writeAttribute("id", context.getId(box.getLabel(i), n, context));
          writeLabel(context, box.getLabel(i));
        }
        // Only a NodeRealizer box has a style to write.
        if (box instanceof NodeRealizer) {
          writeObject(context, "Style", ((NodeRealizer) box).getStyle());
        }
        context.setCurrentNode(null);
        endData(w);
      }
      for (EdgeCursor ec = g.edgeCursor(); ec.ok(); ec.next()) {
        Edge e = ec.edge();
        Route route = g.getRoute(e);
        w.startElement("edge", GRAPHML);
        // Every edge end is a node of the graph and was numbered in the node loop above, so the
        // lookup finds its id.
        w.writeAttribute("source", ids.get(e.getSource()));
        w.writeAttribute("target", ids.get(e.getTarget()));
        startData(w, "d1", "Route");
        w.writeAttribute("color", ColorFormat.format(route.getColor()));
        // All route points are written, and none when the route has none.
        for (PointIterator it = route.getPoints(); it.hasNext();) {
          RoutePoint p = it.next();
          w.startElement("Point", Y);
          w.writeAttribute("x", p.getX());
          w.writeAttribute("y", p.getY());
          w.endElement();
        }
        for (int i = 0; i < route.labelCount(); i++) {
          // Edge labels get no id, unlike node labels.
          w.startElement("EdgeLabel", Y);
          writeLabel(context, route.getLabel(i));
        }
        endData(w);
      }
      // The indent-amount output property sets two spaces per nesting level; INDENT alone would
      // leave the amount to the transformer.
      Transformer t = TransformerFactory.newInstance().newTransformer();
      t.setOutputProperty(OutputKeys.INDENT, "yes");
      t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
      t.transform(new DOMSource(doc), out);
    } catch (ParserConfigurationException | TransformerException e) {
      // Configuration and transformation errors reach callers as an IOException.
      throw new IOException(e);
    }
  }

  /**
   * Writes an empty key element that declares the id used by data elements of the given owner
   * type.
   */
  private static void writeKey(XmlWriter w, String id, String owner) {
    w.startElement("key", GRAPHML);
    w.writeAttribute("id", id);
    w.writeAttribute("for", owner);
    w.endElement();
  }

  private static void startData(XmlWriter w, String key, String name) {
    w.startElement("data", GRAPHML);
    w.writeAttribute("key", key);
    w.startElement(name, Y);
  }

  /**
   * The three ends close the Y element, the data element and the enclosing node or edge element,
   * which was still open. Callers therefore must not end that element themselves.
   */
  private static void endData(XmlWriter w) {
    w.endElement();
    w.endElement();
    w.endElement();
  }

  /**
   * Writes the label's text, model and parameter into the started label element, and ends it.
   */
  private void writeLabel(WriteContext context, Label label) throws IOException {
    // The model and parameter become child elements of the label element, after its text
    // attribute.
    context.getWriter().writeAttribute("text", label.getText());
    writeObject(context, "LabelModel", label.getModel());
    writeObject(context, "ModelParameter", label.getParameter());
    context.getWriter().endElement();
  }

  /**
   * Writes a non-null object inside an element of the given name, through the first handler that
   * handles it; the element stays empty when none does.
   */
  private void writeObject(WriteContext context, String name, Object item) throws IOException {
    // A null item writes no element at all, so on reading no wrapper is found and the value
    // becomes null.
    if (item != null) {
      context.getWriter().startElement(name, Y);
      WriteEvent event = new WriteEvent(item, context);
      // The loop stops as soon as a handler marks the event handled, and later handlers are not
      // asked.
      for (Iterator<GraphMlWriterSink> it = handlers.iterator(); !event.isHandled() && it.hasNext();) {
        it.next().write(event);
      }
      context.getWriter().endElement();
    }
  }

  /**
   * Replaces the graph's content with the GraphML read; input that is not XML fails with an
   * IOException.
   */
  public void read(Graph g, InputStream in) throws IOException {
    try {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      // Namespace awareness is needed because children() matches on namespace URI and local name,
      // which stay null otherwise.
      factory.setNamespaceAware(true);
      DocumentBuilder builder = factory.newDocumentBuilder();
      // A DefaultHandler ignores warnings and recoverable errors and rethrows fatal ones, which
      // become an IOException below.
      builder.setErrorHandler(new DefaultHandler());
      // Parsing would close the stream, which the format's callers keep open.
      read(g, builder.parse(new FilterInputStream(in) {
        public void close() {
        }
      }));
    } catch (ParserConfigurationException | SAXException e) {
      throw new IOException(e);
    }
  }

  /**
   * Replaces the graph's content with the GraphML document (parsed namespace aware).
   */
  public void read(Graph g, Document doc) throws IOException {
    // The graph is cleared before reading, so an error partway through leaves whatever nodes and
    // edges were made up to that point.
    g.clear();
    ParseContext context = new ParseContext();
    // The node id is put into these creation properties while a node's labels are read, and taken
    // out again afterwards.
    CreationProperties properties = (CreationProperties) context.lookup(CreationProperties.class);
    try {
      // Every graph element under the root is read into the same graph, and the shared context
      // lets an edge refer to a node of an earlier graph element.
      for (Element graph : children(doc.getDocumentElement(), GRAPHML, "graph")) {
        for (Element ne : children(graph, GRAPHML, "node")) {
          String id = ne.getAttribute("id");
          Node2 n = g.createNode();
          // Node ids are stored under a null scope, the same scope that node() looks in.
          context.put(null, id, n);
          NodeBox box = g.getNodeBox(n);
          for (Element b : data(ne, "NodeBox")) {
            // A missing attribute comes back from getAttribute as an empty string, and parseDouble
            // then throws. For example, a NodeBox without a width makes the read fail with an
            // IOException.
            box.setFrame(number(b, "x"), number(b, "y"), number(b, "width"), number(b, "height"));
            box.setFillColor(ColorFormat.parse(b.getAttribute("fill"), box.getFillColor()));
            box.setColor(ColorFormat.parse(b.getAttribute("color"), box.getColor()));
            box.setText(b.getAttribute("text"));
            // All labels of the node exist before any parameter is read, so a parameter can refer to
            // any of them by id.
            List<Element> labels = children(b, Y, "NodeLabel");
            for (Element le : labels) {
              NodeLabel label = new NodeLabel(le.getAttribute("text"));
              box.addLabel(label);
              context.put(id, le.getAttribute("id"), label);
            }
            properties.put(CreationProperties.NODE_ID, id);
            // Labels are matched by position: the i-th NodeLabel element sets the model and
            // parameter of the box's i-th label.
            for (int i = 0; i < labels.size(); i++) {
              readLabel(context, labels.get(i), box.getLabel(i));
            }
            // Removing the node id here keeps it from applying to edge labels that are read later.
            properties.remove(CreationProperties.NODE_ID);
          }
        }
        for (Element ee : children(graph, GRAPHML, "edge")) {
          // Edges are read after all nodes of the graph element, so an edge may name a node that
          // appears after it in the file.
          Route route = g.getRoute(g.createEdge(node(context, ee, "source"), node(context, ee, "target")));
          for (Element r : data(ee, "Route")) {
            route.setColor(ColorFormat.parse(r.getAttribute("color"), route.getColor()));
            for (Element p : children(r, Y, "Point")) {
              route.addPoint(number(p, "x"), number(p, "y"));
            }
            for (Element le : children(r, Y, "EdgeLabel")) {
              Label label = new Label(le.getAttribute("text"));
              route.addLabel(label);
              readLabel(context, le, label);
            }
          }
        }
      }
    } catch (NumberFormatException e) {
      throw new IOException(e);
    }
  }

  /**
   * An id that is unknown, or that is stored for something other than a node, fails the read.
   */
  private static Node2 node(ParseContext context, Element edge, String end) throws GraphMLParseException {
    Object n = context.get(null, edge.getAttribute(end));
    if (!(n instanceof Node2)) {
      throw new GraphMLParseException("no node with id " + edge.getAttribute(end));
    }
    return (Node2) n;
  }

  private static double number(Element e, String name) {
    return Double.parseDouble(e.getAttribute(name));
  }

  /**
   * The model or parameter is null when its element is absent or no handler reads it.
   */
  private void readLabel(ParseContext context, Element le, Label label) throws IOException {
    label.setModel(readObject(context, le, "LabelModel"));
    label.setParameter(readObject(context, le, "ModelParameter"));
  }

  /**
   * Reads the first element inside the named child through the first handler that gives a
   * result; null when there is no such element or no handler reads it.
   */
  private Object readObject(ParseContext context, Element parent, String name) throws IOException {
    // Only the first element child of the first wrapper that has one is tried. The method returns
    // after it even when no handler gives a result.
    for (Element wrapper : children(parent, Y, name)) {
      for (Element e : children(wrapper, null, null)) {
        ParseEvent event = new ParseEvent(e, context);
        for (Iterator<GraphMlWriterSink> it = handlers.iterator(); event.getResult() == null && it.hasNext();) {
          GraphMlWriterSink handler = it.next();
          // Handlers that are not a GraphElement cannot read, so they are skipped.
          if (handler instanceof GraphElement) {
            ((GraphElement) handler).parse(event);
          }
        }
        return event.getResult();
      }
    }
    return null;
  }

  /**
   * The elements inside the item's data elements with the given name in the Y namespace.
   */
  private static List<Element> data(Element item, String name) {
    List<Element> list = new ArrayList<Element>();
    // Data elements are taken whatever their key attribute says; only the name of the child
    // element inside them decides.
    for (Element d : children(item, GRAPHML, "data")) {
      list.addAll(children(d, Y, name));
    }
    return list;
  }

  /**
   * The child elements with the namespace and local name; a null namespace takes every element.
   */
  private static List<Element> children(Node parent, String namespace, String name) {
    List<Element> list = new ArrayList<Element>();
    for (Node c = parent.getFirstChild(); c != null; c = c.getNextSibling()) {
      if (c instanceof Element
          && (namespace == null || namespace.equals(c.getNamespaceURI()) && name.equals(c.getLocalName()))) {
        list.add((Element) c);
      }
    }
    return list;
  }
}
