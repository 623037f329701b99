/*
 * Tests painters by drawing into a 120 by 120 RGB image whose pixels start black and reading them
 * back with at. The preview test checks a renderer's bounds and pixels for a bent edge, with its
 * highlight hidden and then shown. The grid test checks which pixels a spacing of 10 paints inside
 * a clip rectangle. The symbol test checks the colors of a DecoratedShape drawn at a translated
 * origin and that the caller's stroke is kept.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.geom.Point;
import app.reflect.Edge;
import app.reflect.Node2;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class PaintingPaintersTest {
  private final BufferedImage image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
  private final Graphics2D g = image.createGraphics();

  private Color at(int x, int y) {
    return new Color(image.getRGB(x, y));
  }

  @Test
  public void previewDrawsPointsThenHighlightInsideItsBounds() {
    Graph graph = new Graph();
    Node2 s = graph.createNode();
    Node2 t = graph.createNode();
    graph.getNodeBox(t).setLocation(80, 0);
    Edge e = graph.createEdge(s, t);
    graph.getRoute(e).addPoint(50, 60);
    graph.getRoute(e).setColor(Color.blue);
    PreviewRenderer renderer = new PreviewRenderer();
    renderer.setHighlight(new Point(50, 100));
    Drawable preview = renderer.createDrawable(e);
    // The route runs from (15, 15) through the bend (50, 60) to (95, 15); a 3-pixel margin gives x
    // 12..98 and y 12..63, i.e. width 86 and height 51.
    assertEquals(new Rectangle(12, 12, 86, 51), preview.getBounds());
    preview.paint(g);
    assertEquals("a hidden highlight is not drawn", Color.black, at(56, 100));

    renderer.setHighlightVisible(true);
    Rectangle bounds = preview.getBounds();
    // Once visible, the bounds also cover the highlight, 7 pixels around (50, 100).
    assertTrue(bounds.contains(new Rectangle(12, 12, 86, 51)) && bounds.contains(new Rectangle(43, 93, 14, 14)));
    preview.paint(g);
    assertEquals(Color.blue, at(50, 60));
    assertEquals(Color.blue, at(15, 15));
    assertEquals(Color.orange, at(56, 100));
    // The pixel 6 to the right of the highlight point is orange, while the point itself stays
    // black.
    assertEquals(Color.black, at(50, 100));
  }

  @Test
  public void gridDrawsALineAtEveryMultipleOfTheSpacing() {
    g.setColor(Color.white);
    new GridRenderer(10).paint(g, new Rectangle2D.Double(5, 5, 30, 30));
    // Lines fall at multiples of 10 inside (5,5)-(35,35): (10,7), (30,33) and (7,20) lie on them,
    // (7,7) on none, and (40,20) outside the rectangle.
    assertEquals(Color.white, at(10, 7));
    assertEquals(Color.white, at(30, 33));
    assertEquals(Color.white, at(7, 20));
    assertEquals(Color.black, at(7, 7));
    assertEquals(Color.black, at(40, 20));
  }

  @Test
  public void symbolPaintsWhiteCircleAndBarAndKeepsTheStroke() {
    Stroke wide = new BasicStroke(4);
    g.setStroke(wide);
    g.setColor(Color.red);
    g.translate(30, 20);
    new DecoratedShape().paint(g);
    // The wide stroke set before painting is the same object afterwards.
    assertSame(wide, g.getStroke());
    assertEquals(Color.white, at(15, 20));
    assertEquals(Color.red, at(10, 20));
    assertEquals(Color.red, at(24, 20));
    // The expected pixels show a white part and parts in the current color red, while (24,30) is
    // left black.
    assertEquals(Color.black, at(24, 30));
  }
}
