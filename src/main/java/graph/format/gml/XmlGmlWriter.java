package graph.format.gml;

import java.io.PrintWriter;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;

/**
 * Writes GML as XML: each list becomes a section element, each value an attribute element with
 * its type. The outermost list is the document's root element.
 */
public class XmlGmlWriter extends GmlWriter {
  /**
   * The encoding of the PrintWriter, which is the platform default; the declaration names it and
   * characters it cannot encode are written as character references.
   */
  private final CharsetEncoder encoder = Charset.defaultCharset().newEncoder();

  public XmlGmlWriter(PrintWriter out) {
    super(out);
    out.println("<?xml version=\"1.0\" encoding=\"" + Charset.defaultCharset().name() + "\"?>");
  }

  public void begin(String key) {
    line("<section name=\"" + escape(key) + "\">");
    depth++;
  }

  public void end() {
    depth--;
    line("</section>");
  }

  public void attribute(String key, int value) {
    value(key, "int", String.valueOf(value));
  }

  public void attribute(String key, double value) {
    value(key, "double", String.valueOf(value));
  }

  public void attribute(String key, String value) {
    value(key, "String", escape(value));
  }

  private void value(String key, String type, String text) {
    line("<attribute key=\"" + escape(key) + "\" type=\"" + type + "\">" + text + "</attribute>");
  }

  private String escape(String text) {
    StringBuilder sb = new StringBuilder(text.length());
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        default:
          if (encoder.canEncode(c)) {
            sb.append(c);
          } else {
            sb.append("&#").append(text.codePointAt(i)).append(';');
            i += Character.charCount(text.codePointAt(i)) - 1;
          }
      }
    }
    return sb.toString();
  }
}
