package graph.format;

import graph.core.ProgressReporter;
import app.table.Graph;
import graph.format.gml.GmlContext;
import graph.format.gml.GmlWriter;
import graph.format.gml.GraphSerializer;
import graph.format.gml.XmlGmlReader;
import graph.format.gml.XmlGmlWriter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.net.URL;

import org.xml.sax.InputSource;

/**
 * Implementation of the GML/XML format. It extends the GML implementation.
 */
public class GmlXmlFormat extends GmlFormat {

  /**
   * @see GraphFormat#getDescription()
   */
  public String getDescription() {
    return "GML/XML Format";
  }

  /**
   * @see GraphFormat#getFileExtension()
   */
  public String getFileExtension() {
    return "xgml";
  }

  /**
   * @see GraphFormat#writeGraph(Graph, OutputStream)
   */
  public void writeGraph(final Graph g, final OutputStream out) throws IOException {
    final PrintWriter pw = new PrintWriter(out);
    final GmlWriter gmlWriter = new XmlGmlWriter(pw);
    final GraphSerializer gs = getGmlSerializer().create();
    ProgressReporter.report(this, "saving in xgml format....");
    // This gives the XML document a single "xgml" root element around the serialized graph. Calls
    // to begin and end must stay paired.
    gmlWriter.begin("xgml");
    gs.serialize(g, gmlWriter);
    gmlWriter.end();
    pw.flush();
    if (pw.checkError()) {
      throw new IOException("writing xgml failed");
    }
  }

  /**
   * Reads the XML variant of GML from a reader.
   * @see graph.format.GmlFormat#readFromReader(app.table.Graph, java.io.Reader)
   */
  protected void readFromReader(final Graph g, final Reader r) throws IOException {
    // This override makes inherited callers of readFromReader parse XML instead of plain GML.
    final GmlContext context = getGmlParser().create(g);
    final XmlGmlReader gmlReader = new XmlGmlReader(context);
    gmlReader.read(new InputSource(r));
  }

  /**
   * This method does not modify the url.
   * @see graph.format.GmlFormat#readFromReader(app.table.Graph, java.io.Reader)
   */
  public void readGraph(final Graph g, final InputStream in) throws IOException {
    g.beginUpdate();
    try {
      // The parser receives raw bytes, so it takes the encoding from the document's XML
      // declaration instead of the platform default. It would also close the stream, which the
      // caller keeps open.
      final InputSource source = new InputSource(new FilterInputStream(in) {
        public void close() {
        }
      });
      readFromSource(g, source);
    } finally {
      g.endUpdate();
    }
  }

  /**
   * Reads the graph from an input source.
   * This method does not modify the graph update state and does not modify the url.
   * @param g the graph to write into
   * @param in the input source to read from
   * @throws IOException if the read or the parse fails
   */
  private void readFromSource(final Graph g, final InputSource in) throws IOException {
    final GmlContext context = getGmlParser().create(g);
    final XmlGmlReader gmlReader = new XmlGmlReader(context);
    gmlReader.read(in);
  }

  /**
   * Reading goes through readGraph, which already brackets the update, so no extra beginUpdate is
   * made here. The stream is opened before the url changes, and only an IOException restores the
   * old url.
   */
  public void readFromFile(final Graph g, final String fileName) throws IOException {
    final FileInputStream fis = new FileInputStream(fileName);
    final URL oldUrl = g.getUrl();
    g.setUrl(new File(fileName).toURL());
    try {
      readGraph(g, fis);
    } catch (IOException ioe) {
      g.setUrl(oldUrl);
      throw ioe;
    } finally {
      fis.close();
    }
  }
}
