/*
 * Converts a graph file by reading it with the format its input name picks and writing the same
 * graph with the format its output name picks, then prints the node and edge counts.
 */
package example;

import app.table.Graph;
import graph.format.GifFormat;
import graph.format.GmlFormat;
import graph.format.GmlXmlFormat;
import graph.format.GraphMlFormat;
import graph.format.GraphMlZipFormat;
import graph.format.GraphFormat;

/**
 * Reads a graph file and writes it again in the format that the output file's extension picks.
 * Usage: Convert input-file output-file
 */
public class Convert {
  static final GraphFormat[] FORMATS = {new GmlFormat(), new GmlXmlFormat(), new GifFormat(),
      new GraphMlFormat(), new GraphMlZipFormat()};

  public static void main(String[] args) throws Exception {
    if (args.length != 2) {
      System.err.println("usage: Convert input-file output-file");
      // With the wrong number of arguments, the program stops with status 2 before any file is
      // read.
      System.exit(2);
    }
    Graph graph = new Graph();
    formatOf(args[0]).readFromFile(graph, args[0]);
    formatOf(args[1]).writeToFile(graph, args[1]);
    System.out.println("wrote " + graph.nodeCount() + " nodes and " + graph.edgeCount() + " edges to " + args[1]);
  }

  static GraphFormat formatOf(String fileName) {
    for (GraphFormat format : FORMATS) {
      // Formats are tried in array order, and the name must end with a dot and the extension, so
      // the first format whose extension matches wins.
      if (fileName.endsWith("." + format.getFileExtension())) {
        return format;
      }
    }
    throw new IllegalArgumentException("no format for " + fileName);
  }
}
