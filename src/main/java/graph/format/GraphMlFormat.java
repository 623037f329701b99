package graph.format;

import app.table.Graph;
import graph.format.graphml.io.GraphElement;
import graph.format.graphml.io.GraphMlIo;
import graph.format.graphml.io.GraphMlWriterSink;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;

import org.w3c.dom.Document;

/**
 * Class for saving and reading graphs in the GraphML format.
 */
public class GraphMlFormat extends GraphFormat {
  /**
   * This is created lazily on first use and kept for the life of the instance, without
   * synchronization. Registered elements and sinks stay on this one handler for later reads and
   * writes.
   */
  GraphMlIo ioHandler;

  /**
   * Get class responsible for writing and reading the GraphML files.
   * @return the object to write and read the files.
   */
  public GraphMlIo getIoHandler() {
    if (this.ioHandler == null) {
      // createIoHandler is called only once per instance; subclasses override it to supply their
      // own GraphMlIo.
      this.ioHandler = createIoHandler();
    }
    return this.ioHandler;
  }

  /**
   * Instantiation of the graph reader and writer.
   * @return the object to use for reading and writing.
   */
  protected GraphMlIo createIoHandler() {
    return new GraphMlIo();
  }

  /** 
   * Write a file in GraphML format.
   * Format specific header information will be written to the stream.
   * @param g the graph to be saved
   * @param out an output stream
   * @throws IOException if the writing fails
   */
  public void writeGraph(final Graph g, final OutputStream out) throws IOException {
    getIoHandler().write(g, out);
  }

  /**
   * Write a file in GraphML format.
   * Format specific header information will be written to the stream.
   * @see #writeGraph(app.table.Graph, java.io.OutputStream) 
   * @param g the graph to be saved
   * @param out an output stream
   * @throws IOException if the writing fails
   */
  public void writeToWriter(final Graph g, final Writer out) throws IOException {
    getIoHandler().write(g, out);
  }

  /**
   * Read graph from GraphML input source.
   * Format specific header information will be read from the input source.
   * @param g the graph instance is erased and creates the content of the stream
   * @param in the input source
   * @throws IOException if the reading fails
   */
  public void readGraph(final Graph g, final InputStream in) throws IOException {
    // endUpdate sits in finally, so the graph leaves update mode even when reading throws.
    g.beginUpdate();
    try {
      getIoHandler().read(g, in);
    } finally {
      g.endUpdate();
    }
  }

  /**
   * @see GraphFormat#getDescription()
   */
  public String getDescription() {
    return "GraphML file";
  }

  /**
   * @see GraphFormat#getFileExtension()
   */
  public String getFileExtension() {
    return "graphml";
  }

  /**
   * Registers a graph element with the reader and writer.
   * @param el the element to register
   */
  public void registerElement(final GraphElement el) {
    // Registering creates the handler if needed, so registrations made before the first read or
    // write take effect.
    getIoHandler().registerElement(el);
  }

  /**
   * Registers a GraphML writer sink with the reader and writer.
   * @param el the sink to register
   */
  public void registerSink(final GraphMlWriterSink el) {
    getIoHandler().registerSink(el);
  }

  /**
   * Read graph from GraphML document.
   * Format specific header information will be read from the document.
   * @param g the graph instance is erased and creates the content of the stream
   * @param doc the input source represented as xml-document
   * @throws IOException if the reading fails
   */
  public void readFromDocument(final Graph g, final Document doc) throws IOException {
    // This uses the same update bracket as readGraph, but reads from an already parsed DOM
    // document.
    g.beginUpdate();
    try {
      getIoHandler().read(g, doc);
    } finally {
      g.endUpdate();
    }
  }
}
