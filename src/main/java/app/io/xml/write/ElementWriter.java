package app.io.xml.write;

import app.io.graphml.output.GraphMLWriteException;
import app.io.graphml.output.WriteEvent;
import graph.format.graphml.io.GraphElement;

/**
 * Writes the objects it knows as XML elements; as a GraphElement it takes part in GraphML writes.
 */
public interface ElementWriter extends GraphElement {
  void writeElement(WriteContext context) throws WriteException;

  default void write(WriteEvent event) throws GraphMLWriteException {
    writeElement(event);
  }
}
