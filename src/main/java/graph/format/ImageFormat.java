package graph.format;

import app.table.Canvas;
import app.table.Graph;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Base class of the formats that export a graph as a picture: a renderer paints the graph into
 * an image sized to the graph, which the subclass encodes. Images cannot be read back as graphs.
 */
public abstract class ImageFormat extends GraphFormat {
  /**
   * Free space around the graph, in pixels.
   */
  private static final int MARGIN = 10;

  public void writeGraph(final Graph g, final OutputStream out) throws IOException {
    final Canvas renderer = createRenderer(g);
    final Rectangle bounds = g.getBounds();
    bounds.grow(MARGIN, MARGIN);
    renderer.setSize(bounds.width, bounds.height);
    renderer.setViewPoint(bounds.x, bounds.y);
    final BufferedImage image = createImage(bounds.width, bounds.height);
    final Graphics2D gfx = image.createGraphics();
    try {
      renderer.render(gfx);
    } finally {
      gfx.dispose();
    }
    writeImage(image, out);
  }

  /**
   * Refuses: an image holds no graph.
   */
  public void readGraph(final Graph g, final InputStream in) throws IOException {
    throw new IOException(getDescription() + " cannot be read as a graph");
  }

  /**
   * Makes the component that paints the graph into the image.
   */
  public Canvas createRenderer(final Graph g) {
    return new Canvas(g);
  }

  protected BufferedImage createImage(final int width, final int height) {
    return new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
  }

  protected abstract void writeImage(BufferedImage bi, OutputStream out) throws IOException;
}
