package graph.format.gml;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the XML form of GML written by {@link XmlGmlWriter} and hands its sections and attributes
 * to a {@link GmlContext}. The root element only wraps the content and is not handed on.
 */
public class XmlGmlReader {
  private final GmlContext context;

  public XmlGmlReader(GmlContext context) {
    this.context = context;
  }

  /**
   * Parses the source; without a character stream the encoding comes from the XML declaration.
   * @throws IOException if the XML is malformed or the context refuses the content
   */
  public void read(InputSource in) throws IOException {
    try {
      SAXParserFactory.newInstance().newSAXParser().parse(in, new Handler());
    } catch (SAXParseException ex) {
      throw new IOException("XGML line " + ex.getLineNumber() + ": " + ex.getMessage(), ex);
    } catch (SAXException ex) {
      if (ex.getException() instanceof IOException) {
        throw (IOException) ex.getException();
      }
      throw new IOException(ex.getMessage(), ex);
    } catch (ParserConfigurationException ex) {
      throw new IOException(ex.getMessage(), ex);
    }
  }

  private class Handler extends DefaultHandler {
    private int depth;
    private String key;
    private String type;
    private final StringBuilder text = new StringBuilder();

    public void startElement(String uri, String localName, String qName, Attributes atts) {
      if (depth++ > 0) {
        if ("section".equals(qName)) {
          context.begin(atts.getValue("name"));
        } else if ("attribute".equals(qName)) {
          key = atts.getValue("key");
          type = atts.getValue("type");
          text.setLength(0);
        }
      }
    }

    public void characters(char[] ch, int start, int length) {
      if (key != null) {
        text.append(ch, start, length);
      }
    }

    public void endElement(String uri, String localName, String qName) throws SAXException {
      if (--depth > 0) {
        try {
          if ("section".equals(qName)) {
            context.end();
          } else if ("attribute".equals(qName)) {
            context.attribute(key, value());
            key = null;
          }
        } catch (IOException ex) {
          throw new SAXException(ex);
        }
      }
    }

    public void endDocument() throws SAXException {
      try {
        context.finish();
      } catch (IOException ex) {
        throw new SAXException(ex);
      }
    }

    private Object value() throws IOException {
      try {
        if ("int".equals(type)) {
          return Integer.valueOf(text.toString().trim());
        }
        if ("double".equals(type)) {
          return Double.valueOf(text.toString().trim());
        }
        return text.toString();
      } catch (NumberFormatException ex) {
        throw new IOException("XGML: " + type + " expected for " + key + ": " + text, ex);
      }
    }
  }
}
