package app.table;

import java.awt.geom.Line2D;

/**
 * Receives the lines that a {@link GridRenderer} makes.
 */
interface LineHandler {
  void drawLine(Line2D line);
}
