/*
 * Adapts the base DOM writer to the write-prefixed names that GraphML handlers call, each method
 * forwarding to the matching base method.
 */
package app.io.graphml.output;

import org.w3c.dom.Document;

/**
 * The XML writer as GraphML handlers call it.
 */
public class XmlWriter extends app.io.xml.write.XmlWriter {
  public XmlWriter(Document document) {
    super(document);
  }

  public void writeStartElement(String name, String namespace) {
    startElement(name, namespace);
  }

  public void writeEndElement() {
    endElement();
  }

  public void writeTextAttribute(String name, String value) {
    writeAttribute(name, value);
  }

  /**
   * String.valueOf turns a null number into the text "null", so an attribute is still written.
   */
  public void writeNumberAttribute(String name, Number value) {
    writeAttribute(name, String.valueOf(value));
  }
}
