package graph.format.graphml.io;

import app.io.graphml.output.GraphMLWriteException;
import app.io.graphml.output.WriteEvent;

/**
 * A handler that the GraphML writer offers each label model, model parameter and style it writes;
 * it writes the object it knows and marks the event handled.
 */
public interface GraphMlWriterSink {
  void write(WriteEvent event) throws GraphMLWriteException;
}
