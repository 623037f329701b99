package app.io.graphml.common;

import graph.format.GmlFormat;

import java.awt.Color;

/**
 * Colours as GraphML attribute text: #RRGGBB, with AA appended when not opaque, as GML writes them.
 */
public final class ColorFormat {
  private ColorFormat() {
  }

  /**
   * A null colour gives null.
   */
  public static String format(Color color) {
    return color == null ? null : GmlFormat.colorToHex(color);
  }

  /**
   * Null or empty text gives the fallback.
   */
  public static Color parse(String text, Color fallback) {
    return text == null || text.isEmpty() ? fallback : GmlFormat.parseColor(text);
  }
}
