package graph.format;

import graph.core.ProgressReporter;
import app.reflect.CellList;
import app.reflect.ListCell;
import app.table.Graph;
import graph.format.gml.DefaultGmlParser;
import graph.format.gml.DefaultGmlSerializer;
import graph.format.gml.GmlContext;
import graph.format.gml.GmlParser;
import graph.format.gml.GmlReader;
import graph.format.gml.GmlSerializer;
import graph.format.gml.GmlWriter;
import graph.format.gml.GraphSerializer;

import java.awt.Color;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.net.URL;

/**
 * Implementation of the GML format. It implements both
 * the control side and the format side of the gml
 * loader/saver.
 */
public class GmlFormat extends GraphFormat {
  
  /**
   * These are shared by all instances and accessed only through the synchronized static accessors.
   */
  private static GmlParser gmlParser;
  private static GmlSerializer gmlSerializer;

  /**
   * This is a most-recently-used list of parsed colours, capped at colorCacheLimit entries and
   * guarded by synchronized(colorCache) in parseColor.
   */
  private final static CellList colorCache = new CellList();
  private final static int colorCacheLimit = 32;

  static {
    // The six seed colours count toward the limit of 32.
    colorCache.add(Color.black);
    colorCache.add(Color.red);
    colorCache.add(Color.blue);
    colorCache.add(Color.yellow);
    colorCache.add(Color.green);
    colorCache.add(Color.white);
  }

  /**
   * @see GraphFormat#getDescription()
   */
  public String getDescription() {
    return "GML Format";
  }

  /**
   * @see GraphFormat#getFileExtension()
   */
  public String getFileExtension() {
    return "gml";
  }

  /**
   * @see GraphFormat#readGraph(Graph, InputStream)
   */
  public void readGraph(final Graph g, final InputStream in) throws IOException {
    // endUpdate sits in finally, so the update state is closed even when parsing throws.
    g.beginUpdate();
    try {
      // No charset is given, so the bytes are decoded with the platform default encoding.
      readFromReader(g, new InputStreamReader(in));
    } finally {
      g.endUpdate();
    }
  }
  
  /**
   * This calls readFromReader directly instead of readGraph, so beginUpdate runs only once per
   * read.
   */
  public void readFromFile(final Graph g, final String fileName) throws IOException {
    g.beginUpdate();
    try {
      readFromFileChecked(g, fileName);
    } finally {
      g.endUpdate();
    }
  }
  
  /**
   * Reads the graph from the file and restores the url if the reading fails.
   * @see GraphFormat#readGraph(Graph, InputStream)
   */
  private void readFromFileChecked(final Graph g, final String fileName) throws IOException {
    // FileReader also decodes with the platform default encoding.
    final FileReader fr = new FileReader(fileName);
    final URL oldUrl = g.getUrl();
    g.setUrl(new File(fileName).toURL());
    try {
      readFromReader(g, fr);
    } catch (IOException ioe) {
      g.setUrl(oldUrl);
      throw ioe;
    } finally {
      fr.close();
    }
  }

  /**
   * Reads a GML graph from a reader.
   * This method does not modify the encapsulating graph update state and does
   * not update the url.
   * @param g the graph to write into
   * @param r the reader to read from
   * @throws IOException if the read or the parse fails
   */
  protected void readFromReader(final Graph g, final Reader r) throws IOException {
    final GmlContext context = getGmlParser().create(g);
    final GmlReader gmlReader = new GmlReader(context);
    gmlReader.read(r);
  }

  /**
   * Returns the gml parser, creating the default one if none is set.
   * @return the gml parser
   */
  public synchronized static GmlParser getGmlParser() {
    // The default parser is created on first use; synchronization ensures concurrent first calls
    // create only one.
    if (gmlParser == null) {
      gmlParser = new DefaultGmlParser();
    }
    return gmlParser;
  }

  /**
   * Replaces the gml parser.
   * @param value the parser to set
   */
  public synchronized static void setGmlParser(final GmlParser value) {
    // Passing null makes the next getGmlParser call install a fresh default parser.
    gmlParser = value;
  }

  /**
   * Returns the gml serializer, creating the default one if none is set.
   * @return the gml serializer
   */
  public synchronized static GmlSerializer getGmlSerializer() {
    // The default serializer is created on first use, with the same locking as the parser.
    if (gmlSerializer == null) {
      gmlSerializer = new DefaultGmlSerializer();
    }
    return gmlSerializer;
  }

  /**
   * Replaces the gml serializer.
   * @param value the serializer to set
   */
  public synchronized static void setGmlSerializer(final GmlSerializer value) {
    gmlSerializer = value;
  }

  /**
   * @see GraphFormat#writeGraph(Graph, OutputStream)
   */
  public void writeGraph(final Graph g, final OutputStream out) throws IOException {
    // The PrintWriter is flushed but never closed, so out stays open as the base contract
    // requires.
    final PrintWriter pw = new PrintWriter(out);
    final GmlWriter gmlWriter = new GmlWriter(pw);
    final GraphSerializer gs = getGmlSerializer().create();
    ProgressReporter.report(this, "saving in gml format....");
    gs.serialize(g, gmlWriter);
    pw.flush();
    // A PrintWriter keeps its errors to itself, so a failed write is reported here.
    if (pw.checkError()) {
      throw new IOException("writing gml failed");
    }
  }

  /**
   * Creates an hexadecimal color string for gml.
   * @param c the color to format
   * @return a text representing the color as hexadecimal value
   */
  public static String colorToHex(final Color c) {
    // The capacity 9 fits '#' plus four two-digit components. For example, Color(255,0,16) gives
    // "#FF0010", and with alpha 128 it gives "#FF001080".
    final StringBuffer sb = new StringBuffer(9);
    sb.append('#');
    // Each component is in 0..255, so the hex text has one or two characters; the loop pads it to
    // two.
    String s = Integer.toHexString(c.getRed()).toUpperCase();
    red:
    {
      for (int i = 2 - s.length(); i > 0; --i) {
        sb.append('0');
        if (interrupted) {
          break red;
        }
      }
      sb.append(s);
      s = Integer.toHexString(c.getGreen()).toUpperCase();
    }
    green:
    {
      for (int i = 2 - s.length(); i > 0; --i) {
        sb.append('0');
        if (interrupted) {
          break green;
        }
      }
      sb.append(s);
      s = Integer.toHexString(c.getBlue()).toUpperCase();
    }
    blue:
    {
      for (int i = 2 - s.length(); i > 0; --i) {
        sb.append('0');
        if (interrupted) {
          break blue;
        }
      }
      sb.append(s);
    }
    // Opaque colours write six digits; any other alpha is appended last, as RRGGBBAA.
    if (c.getAlpha() != 255) {
      s = Integer.toHexString(c.getAlpha()).toUpperCase();
      alpha:
      {
        for (int i = 2 - s.length(); i > 0; --i) {
          sb.append('0');
          if (interrupted) {
            break alpha;
          }
        }
        sb.append(s);
      }
    }
    return sb.toString();
  }

  /**
   * Parses a color from a gml string. The value may be in hex-format
   * or it may be black for a wrong encoding.
   * @param text the text to parse
   * @return the color identified by the hexadecimal value
   */
  public static Color parseColor(final String text) {
    synchronized(colorCache) {
      // Text that does not start with '#', including an empty string, maps to black. Bad hex
      // digits throw NumberFormatException.
      if (text.length() >= 1 && text.charAt(0) == '#') {
        int argb;
        // With more than seven characters, the first six digits are RGB and the rest is alpha,
        // which is shifted into the top byte. For example, "#FF001080" gives 0x80FF0010.
        if (text.length() > 7) {
          argb = Integer.parseInt(text.substring(1, 7), 16);
          final int alpha = Integer.parseInt(text.substring(7), 16);
          argb = argb + ((alpha & 0xFF) << 24);
          if (interrupted) {
            argb = Integer.parseInt(text.substring(1), 16) - (1 << 24);
          }
        } else {
          // Subtracting 1<<24 from a value below 2^24 sets the top byte to 0xFF. For example,
          // 0xFF0010 becomes 0xFFFF0010, an opaque colour.
          argb = Integer.parseInt(text.substring(1), 16) - (1 << 24);
        }
        Color base;
        search:
        {
          // On a hit the cell moves to the front and the cached instance is returned, so repeated
          // colours share one Color object.
          for (ListCell c = colorCache.first(); c != null; c = c.next()) {
            final Color col = (Color)c.getValue();
            if (interrupted) {
              base = col;
              break search;
            }
            if (col.getRGB() == argb) {
              base = col;
              colorCache.remove(c);
              colorCache.addFirst(c);
              return base;
            }
          }
          // The second argument keeps the alpha byte of argb instead of forcing the colour to be
          // opaque.
          base = new Color(argb, true);
        }
        // At the cap, the least recently used cell is reused for the new colour and moved to the
        // front, so the list never grows past 32.
        if (colorCache.size() >= colorCacheLimit) {
          final ListCell last = colorCache.last();
          colorCache.remove(last);
          last.setValue(base);
          colorCache.addFirst(last);
          if (interrupted) {
            colorCache.push(base);
          }
        } else {
          colorCache.push(base);
        }
        return base;
      } else {
        return Color.black;
      }
    }
  }
}
