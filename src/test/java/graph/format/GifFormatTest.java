/*
 * Tests GifFormat by rendering graphs to GIF bytes and reading them back with ImageIO to check the
 * image size, the transparent margin and pixel colors. Writing without a registered GIF writer
 * fails with IOException, and so does any read.
 */
package graph.format;

import static org.junit.Assert.*;

import app.table.Graph;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import javax.imageio.ImageIO;
import javax.imageio.spi.IIORegistry;
import javax.imageio.spi.ImageWriterSpi;
import org.junit.Test;

public class GifFormatTest {
  @Test
  public void writesGraphAsGif() throws IOException {
    Graph g = GmlFormatTest.sample();
    // Empty text on the first node.
    g.getNodeBox(g.getNodeArray()[0]).setText("");
    g.getNodeBox(g.getNodeArray()[1]).setFrame(100, 5, 30, 10);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    new GifFormat().writeGraph(g, out);
    BufferedImage image = ImageIO.read(new ByteArrayInputStream(out.toByteArray()));
    // the graph spans 0,0 to 150,130; 10 pixels of margin around it
    assertEquals(170, image.getWidth());
    assertEquals(150, image.getHeight());
    // 5,5 lies inside the margin and has alpha 0.
    assertEquals(0, image.getRGB(5, 5) >>> 24);
    // A's frame starts at 0,0, so with the 10-pixel margin its corner lands at 10,10.
    assertEquals(Color.black.getRGB(), image.getRGB(10, 10));
    // B now spans 110 to 140 by 15 to 25 in the image, so 112,16 is inside its white fill.
    assertEquals(Color.white.getRGB(), image.getRGB(112, 16));
    // 70,20 lies between A and B on the black edge joining them.
    assertEquals(Color.black.getRGB(), image.getRGB(70, 20));
    // The bends at x 150 shift to image column 160, where the blue edge runs down.
    assertEquals(Color.blue.getRGB(), image.getRGB(160, 60));
    // C's center 115,115 and the second bend 150,115 shift to 125,125 and 160,125, and 145,125
    // lies between them.
    assertEquals(Color.blue.getRGB(), image.getRGB(145, 125));
  }

  @Test
  public void textWiderThanItsBoxStaysInside() throws IOException {
    Graph g = new Graph();
    g.getNodeBox(g.createNode()).setFrame(0, 0, 30, 20);
    g.getNodeBox(g.getNodeArray()[0]).setText("a much longer label");
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    new GifFormat().writeGraph(g, out);
    BufferedImage image = ImageIO.read(new ByteArrayInputStream(out.toByteArray()));
    // the 10 pixels of margin on either side stay clear
    for (int y = 0; y < image.getHeight(); y++) {
      for (int x = 0; x < 10; x++) {
        assertEquals(0, image.getRGB(x, y) >>> 24);
        assertEquals(0, image.getRGB(image.getWidth() - 1 - x, y) >>> 24);
      }
    }
  }

  @Test
  public void failsWithoutGifWriter() throws IOException {
    IIORegistry registry = IIORegistry.getDefaultInstance();
    // The first registered GIF writer's provider is deregistered here and put back in the finally
    // block, so later tests in the same JVM still find a GIF writer.
    ImageWriterSpi spi = ImageIO.getImageWritersByFormatName("gif").next().getOriginatingProvider();
    registry.deregisterServiceProvider(spi);
    try {
      new GifFormat().writeGraph(GmlFormatTest.sample(), new ByteArrayOutputStream());
      fail();
    } catch (IOException expected) {
      assertEquals(ImageWriters.unsupportedMessage("gif"), expected.getMessage());
    } finally {
      registry.registerServiceProvider(spi);
    }
  }

  @Test(expected = IOException.class)
  public void refusesToRead() throws IOException {
    // Even empty input is refused.
    new GifFormat().readGraph(new Graph(), new ByteArrayInputStream(new byte[0]));
  }
}
