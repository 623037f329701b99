package graph.format.gml;

import app.table.Graph;

/**
 * Makes the context that turns parsed GML into the content of a graph.
 */
public interface GmlParser {
  GmlContext create(Graph graph);
}
