package graph.format;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

/**
 * Finds the javax.imageio writers of the image formats and writes images with them.
 */
public final class ImageWriters {
  private ImageWriters() {
  }

  /**
   * The first writer for the format name, or null when there is none.
   */
  public static ImageWriter getWriter(final String format) {
    final Iterator<ImageWriter> writers = ImageIO.getImageWritersByFormatName(format);
    return writers.hasNext() ? writers.next() : null;
  }

  /**
   * Writes the image to the stream, which stays open; the writer is disposed afterwards.
   * @param param the write parameters, or null for the defaults
   */
  public static void write(final ImageWriter writer, final BufferedImage image, final OutputStream out,
      final ImageWriteParam param) throws IOException {
    final ImageOutputStream ios = ImageIO.createImageOutputStream(out);
    try {
      writer.setOutput(ios);
      writer.write(null, new IIOImage(image, null, null), param);
    } finally {
      ios.close();
      writer.dispose();
    }
  }

  public static String unsupportedMessage(final String format) {
    return "No image writer available for format " + format;
  }
}
