package graph.format;

import app.table.Graph;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Class for saving and reading graphs in the GraphML zip format.
 */
public class GraphMlZipFormat extends GraphMlFormat {

  /**
   * @see GraphFormat#getDescription()
   */
  public String getDescription() {
    return "Zipped GraphML file";
  }

  /**
   * @see GraphFormat#getFileExtension()
   */
  public String getFileExtension() {
    return "graphmlz";
  }

  /**
   * Automatically unzips the contents of the stream.
   * @see graph.format.GraphMlFormat#readGraph(app.table.Graph, java.io.InputStream) 
   */
  public void readGraph(final Graph g, final InputStream in) throws IOException {
    // The gzip stream reads its header when it is constructed, so input that is not gzip fails
    // with an IOException before any parsing.
    super.readGraph(g, new GZIPInputStream(in));
  }

  /**
   * Automatically zips the contents of the stream.
   * @see graph.format.GraphMlFormat#writeGraph(app.table.Graph, java.io.OutputStream)
   */
  public void writeGraph(final Graph g, final OutputStream out) throws IOException {
    // finish() writes the gzip trailer without closing out; leaving it out would truncate the
    // archive, and close() would also close the caller's stream.
    final GZIPOutputStream zout = new GZIPOutputStream(out);
    super.writeGraph(g, zout);
    zout.finish();
  }
}
