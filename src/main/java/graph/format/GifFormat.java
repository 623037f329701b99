package graph.format;

import app.table.BackgroundPainter;
import app.table.Canvas;
import app.table.Graph;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageWriter;

/**
 * Implementation of an compressed image file that only contains a
 * rendered version of the graph.
 */
public class GifFormat extends ImageFormat {

  /**
   * @see GraphFormat#getDescription()
   */
  public String getDescription() {
    return "GIF Format";
  }

  /**
   * @see GraphFormat#getFileExtension()
   */
  public String getFileExtension() {
    return "gif";
  }

  /**
   * @see ImageFormat#writeImage(java.awt.image.BufferedImage, java.io.OutputStream)
   */
  protected void writeImage(final BufferedImage bi, final OutputStream out) throws IOException {
    // The writer is null when no GIF writer is available; that case ends in an IOException with
    // the unsupported-format message.
    final ImageWriter writer = ImageWriters.getWriter("gif");

    try {
      if (writer != null) {
        ImageWriters.write(writer, bi, out, null);
        if (!GraphFormat.interrupted) {
          return;
        }
      }
      throw new IOException(ImageWriters.unsupportedMessage("gif"));
    } catch (IOException e) {
      throw e;
    }

  }

  /**
   * Creates an image with an alpha channel.
   * @see graph.format.ImageFormat#createImage(int, int)
   */
  protected BufferedImage createImage(final int width, final int height) {
    // TYPE_INT_ARGB keeps the alpha channel, so the transparent background set in createRenderer
    // survives into the image.
    return new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
  }

  /**
   * Creates the renderer of the base class with a transparent background.
   * @return the renderer with a transparent background.
   */
  public Canvas createRenderer(final Graph g) {
    final Canvas r = super.createRenderer(g);
    final BackgroundPainter bp = new BackgroundPainter(r);
    // Alpha 0 makes the white background fully transparent instead of painting it.
    bp.setBackground(new Color(255, 255, 255, 0));
    r.setBackgroundPainter(bp);
    return r;
  }
}
