package app.io.xml.write;

import javax.xml.XMLConstants;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Builds an XML document element by element, each attribute going to the element last started.
 */
public class XmlWriter {
  private final Document document;
  private Node current;

  public XmlWriter(Document document) {
    this.document = document;
    this.current = document;
  }

  /**
   * Starts an element in the namespace, with the prefix declared for it, if any.
   */
  public void startElement(String name, String namespace) {
    String prefix = current.lookupPrefix(namespace);
    Element e = document.createElementNS(namespace, prefix == null ? name : prefix + ":" + name);
    current.appendChild(e);
    current = e;
  }

  public void declareNamespace(String prefix, String namespace) {
    ((Element) current).setAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI, "xmlns:" + prefix, namespace);
  }

  /**
   * A null value writes no attribute.
   */
  public void writeAttribute(String name, String value) {
    if (value != null) {
      ((Element) current).setAttribute(name, value);
    }
  }

  public void writeAttribute(String name, double value) {
    writeAttribute(name, Double.toString(value));
  }

  public void writeAttribute(String name, int value) {
    writeAttribute(name, Integer.toString(value));
  }

  public void writeAttribute(String name, boolean value) {
    writeAttribute(name, Boolean.toString(value));
  }

  public void endElement() {
    current = current.getParentNode();
  }
}
