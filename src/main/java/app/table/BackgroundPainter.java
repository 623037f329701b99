package app.table;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * Paints the background of a {@link Canvas} in one colour.
 */
public class BackgroundPainter {
  private final Canvas canvas;
  private Color background = Color.white;

  public BackgroundPainter(Canvas canvas) {
    this.canvas = canvas;
  }

  public void setBackground(Color background) {
    this.background = background;
  }

  /**
   * Fills the whole canvas area; the graphics are in component coordinates.
   */
  public void paint(Graphics2D g) {
    g.setColor(background);
    g.fillRect(0, 0, canvas.getWidth(), canvas.getHeight());
  }
}
