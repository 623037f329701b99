package app.table;

import java.awt.BasicStroke;
import java.awt.Stroke;

/**
 * Strokes of the view's decorations.
 */
final class Strokes {
  /** The line of the zoom icon. */
  static final Stroke ICON = new BasicStroke(2f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);

  private Strokes() {
  }
}
