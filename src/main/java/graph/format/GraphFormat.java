package graph.format;

import graph.core.GraphContext;
import app.reflect.DataProvider;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.EdgeList;
import app.reflect.Node2;
import app.reflect.NodeCursor;
import app.reflect.NodeList;
import app.table.Graph;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * This is the base class for all file formats. The class methods
 * define the predicates of a file format class:
 * <ul>
 * <li>the file name extension used by the implementation</li>
 * <li>a description of the file format.</li>
 * </ul>
 * Furthermore the class defines methods for saving and restoring graphs to a file or to a stream.
 * In many cases there is no need to distinguish between files and streams. The class method
 * {@link graph.format.GraphFormat#writeToFile(app.table.Graph, String)} or
 * {@link graph.format.GraphFormat#readFromFile(app.table.Graph, String)} operate on a file and
 * the methods {@link graph.format.GraphFormat#writeGraph(app.table.Graph, java.io.OutputStream)}
 * or {@link graph.format.GraphFormat#readGraph(app.table.Graph, java.io.InputStream)} operate on
 * a stream. The former will create a file it the latter just use the given stream.
 */
public abstract class GraphFormat {
  /**
   * Flag checked inside the loops of the format classes.
   */
  public static boolean interrupted;

  /**
   * Appends the graph to the output.
   * Implementing classes write the specific information of the graph to the stream.
   * The stream may already contain some format specific header so that the existing
   * stream should be appended to.
   * The method does not close the stream.
   * @param g the graph to be saved
   * @param out the output stream containing the graph
   * @throws IOException if the writing fails
   * @see graph.format.GraphFormat#writeGraph(app.table.Graph, java.io.OutputStream) 
   */
  public abstract void writeGraph(final Graph g, final OutputStream out) throws IOException;

  /**
   * Writes the graph to the output using the background map to
   * filter the nodes and edges that should be saved.
   * The stream may already contain some format specific header so that the existing
   * stream should be appended to.
   * The method does not close the stream.
   * @param g the graph to be saved
   * @param filter only nodes and edges with with marked entries are included in the file
   * @param out the output stream containing the graph
   * @throws IOException if the writing fails
   */
  public void writeGraphFiltered(final Graph g, final DataProvider filter, final OutputStream out) throws IOException {
    // applyFilter hands the edges and nodes it removes to this context, and ctx.close() puts them
    // back after the write, even when the write fails.
    final GraphContext ctx = new GraphContext(g);
    applyFilter(ctx, filter);
    try {
      this.writeGraph(g, out);
    } finally {
      ctx.close();
    }
  }

  /**
   * Replaces the content of the graph with the graph read from the input.
   * The method does not close the stream.
   * @param g the graph to be (re)stored
   * @param in the open input stream
   * @throws IOException if the reading fails
   * @see graph.format.GraphFormat#readGraph(app.table.Graph, java.io.InputStream)
   */

  public abstract void readGraph(final Graph g, final InputStream in) throws IOException;

  /**
   * The descriptive name of the file format.
   * @return the name for the format
   */
  public abstract String getDescription();

  /**
   * The file extension for the file format.
   * @return a file suffix that identifies files in this format
   */
  public abstract String getFileExtension();

  /**
   * Stores the graph in the file described.
   * The output stream is created and closed locally.
   * @param g the graph to store
   * @param fileName the file to create and write to
   * @throws IOException if any of the writing or closing fails
   * @see graph.format.GraphFormat#writeGraph(app.table.Graph, java.io.OutputStream)
   */
  public void writeToFile(final Graph g, final String fileName) throws IOException {
    // The file is created or truncated here. If opening fails, nothing needs closing, so the
    // constructor stays outside the try.
    final FileOutputStream fos = new FileOutputStream(fileName);
    try {
      writeGraph(g, fos);
    } finally {
      if (fos != null) {
        fos.flush();
        fos.close();
      }
    }
  }

  /**
   * Stores the graph in the file described and filters
   * the nodes and edges to save with the map.
   * @see graph.format.GraphFormat#writeToFile(app.table.Graph, String)
   * @param g the graph to store
   * @param filter only nodes and edges with marked entries are included in the file
   * @param fileName the file to create and write to
   * @throws IOException if any of the writing or closing fails
   */
  public void writeToFileFiltered(final Graph g, final DataProvider filter, final String fileName) throws IOException {
    final GraphContext ctx = new GraphContext(g);
    applyFilter(ctx, filter);
    try {
      writeToFile(g, fileName);
    } finally {
      ctx.close();
    }
  }

  /**
   * Reads the graph from the file.
   * The input stream is created and closed locally.
   * @param g the graph to be restored
   * @param fileName the source file to be read
   * @throws IOException if any of the reading or closing fails
   */
  public void readFromFile(final Graph g, final String fileName) throws IOException {
    // The stream is opened before the url is changed, so a missing file throws while g still has
    // its old url.
    final FileInputStream fis = new FileInputStream(fileName);
    final URL url = g.getUrl();
    g.setUrl(new File(fileName).toURL());
    try {
      readGraph(g, fis);
    } catch (IOException ex) {
      g.setUrl(url);
      throw ex;
    } finally {
      fis.close();
    }
  }

  /**
   * Reads the graph from the url.
   * The input stream is created and closed locally.
   * @param g the graph to be restored
   * @param url the source url that is read
   * @throws IOException if any of the reading or closing fails
   */
  public void readFromUrl(final Graph g, final URL url) throws IOException {
    // As in readFromFile, the stream is opened before the url is replaced, so a failed open leaves
    // g untouched.
    final InputStream fis = url.openStream();
    final URL u = g.getUrl();
    g.setUrl(url);
    try {
      readGraph(g, fis);
    } catch (IOException ex) {
      g.setUrl(u);
      throw ex;
    } finally {
      fis.close();
    }
  }

  /**
   * Creates a standard input stream.
   * @param fileName the file to be opened
   * @return the input stream to read the file
   * @throws IOException e.g. if the file does not exist
   */
  public static ObjectInputStream openObjectInput(final String fileName) throws IOException {
    // The ObjectInputStream constructor reads the serialization header at once, so an empty or
    // foreign file fails here rather than on the first readObject, and the file is closed again.
    final FileInputStream fis = new FileInputStream(fileName);
    try {
      return new ObjectInputStream(new BufferedInputStream(fis));
    } catch (IOException ex) {
      fis.close();
      throw ex;
    }
  }

  /**
   * Creates a standard output stream.
   * @param fileName the file to be opened
   * @return the output stream to write
   * @throws IOException e.g. if the file cannot be created
   */
  public static ObjectOutputStream openObjectOutput(final String fileName) throws IOException {
    // The ObjectOutputStream constructor writes the serialization header at once, so the file is
    // never left empty, even if nothing else is written.
    return new ObjectOutputStream(new FileOutputStream(fileName));
  }

  /**
   * Is true if the format handles nodes.
   * @return true if the format handles nodes otherwise false
   */
  public boolean supportsNodes() {
    // Defaults to true; a format that cannot represent nodes, edges or labels overrides the
    // matching method.
    return true;
  }

  /**
   * Is true if the format handles edges.
   * @return true if the format handles edges otherwise false
   */
  public boolean supportsEdges() {
    return true;
  }
  
  /**
   * Is true if the format handles labels.
   * @return true if the format handles labels otherwise false
   */
  public boolean supportsLabels() {
    return true;
  }

  /**
   * Detaches all edges and nodes from the graph that are not matched by the map value.
   * The map value should be true for all nodes and edges that should be in the graph.
   * @param ctx a context to forget the deleted nodes after the procedure
   * @param filter the map to match or null to match all
   */
  protected void applyFilter(final GraphContext ctx, final DataProvider filter) {
    EdgeCursor ec;
    NodeCursor nc;
    Edge e;
    Node2 n;
    EdgeList el = new EdgeList();
    NodeList nl = new NodeList();

    // check each edge
    ec = ctx.getGraph().edgeCursor();
    while (ec.hasNext()) {
      e = ec.current();
      if (!matchesEdge(e, filter)) {
        el.add(e);
      }
      ec.moveNext();
      // A stop after an edge keeps what was collected so far; those edges are still removed below.
      if (interrupted)
        break;
    }
    // check each node
    nc = ctx.getGraph().nodeCursor();
    while (nc.hasNext()) {
      n = nc.current();
      // A stop seen here returns before anything is stored, so no edge or node is removed at all.
      if (interrupted)
        return;
      if (!matchesNode(n, filter)) {
        nl.add(n);
      }
      nc.moveNext();
      if (interrupted)
        break;
    }
    // remove edges and nodes
    ctx.storeEdges(el);
    ctx.storeNodes(nl);
  }

  /**
   * Tells if the given node should be kept in the graph or not.
   * @param n the node to be checked
   * @param filter the value of n true means not to remove to node
   * @return true if the node should be kept
   */
  protected boolean matchesNode(final Node2 n, final DataProvider filter) {
    // A null map keeps every node; a node marked true is kept without looking at its edges.
    if (filter == null || filter.getBool(n))
      return true;
    loop:
    {
      // An unmarked node is kept when at least one of its edges is kept by matchesEdge.
      for (final EdgeCursor edges = n.edges(); edges.hasNext(); edges.moveNext()) {
        if (matchesEdge(edges.current(), filter)) {
          break loop;
        }
        if (interrupted) {
          return false;
        }
      }
      // all the adjacent edges do not match
      return false;
    }
    // one of the adjacent edges matches
    return true;
  }

  /**
   * Tells if the given edge should be kept in the graph or not.
   * @param e the edge to be checked
   * @param filter the value of e true means not to remove to node
   * @return true if the edge should be kept
   */
  protected boolean matchesEdge(final Edge e, final DataProvider filter) {
    // && binds tighter than ||, so an edge is kept if the map is null, the edge is marked, or both
    // of its ends are marked. For example, with only the source marked and the edge unmarked, the
    // edge is removed.
    return filter == null || filter.getBool(e) ||
        filter.getBool(e.getSource()) && filter.getBool(e.getTarget());
  }
}
