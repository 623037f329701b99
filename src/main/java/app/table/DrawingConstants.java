package app.table;

import java.awt.BasicStroke;
import java.awt.Stroke;

/**
 * Values shared by the painters.
 */
final class DrawingConstants {
  static final Stroke DEFAULT_STROKE = new BasicStroke(1f);

  private DrawingConstants() {
  }
}
