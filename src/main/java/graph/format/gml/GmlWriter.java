package graph.format.gml;

import java.io.PrintWriter;

/**
 * Writes GML: keys with numbers or strings, and lists in brackets.
 */
public class GmlWriter {
  protected final PrintWriter out;
  private int depth;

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
    line(key + " \"" + value.replace("&", "&amp;").replace("\"", "&quot;") + "\"");
  }

  private void line(String text) {
    for (int i = 0; i < depth; i++) {
      out.print('\t');
    }
    out.println(text);
  }
}
