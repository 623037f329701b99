package graph.format.gml;

import app.table.Graph;

/**
 * The parser used unless another is set: it fills the graph with nodes, edges and their drawing.
 */
public class DefaultGmlParser implements GmlParser {
  public GmlContext create(Graph graph) {
    return new GmlContext(graph);
  }
}
