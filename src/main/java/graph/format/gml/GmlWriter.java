package graph.format.gml;

import java.io.PrintWriter;

/**
 * Writes GML: keys with numbers or strings, and lists in brackets.
 */
public class GmlWriter {
  private final PrintWriter out;
  protected int depth;

  public GmlWriter(PrintWriter out) {
    this.out = out;
  }

  /**
   * Opens a list under the key; each begin needs its end.
   */
  public void begin(String key) {
    line(key + " [");
    depth++;
  }

  public void end() {
    depth--;
    line("]");
  }

  public void attribute(String key, int value) {
    line(key + " " + value);
  }

  public void attribute(String key, double value) {
    line(key + " " + value);
  }

  public void attribute(String key, String value) {
    // GmlReader's tokenizer reads backslash escapes and ends a string at a line break.
    line(key + " \"" + value.replace("&", "&amp;").replace("\"", "&quot;").replace("\\", "\\\\")
        .replace("\n", "\\n").replace("\r", "\\r") + "\"");
  }

  protected void line(String text) {
    for (int i = 0; i < depth; i++) {
      out.print('\t');
    }
    out.println(text);
  }
}
