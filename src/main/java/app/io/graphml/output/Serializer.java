package app.io.graphml.output;

import graph.format.graphml.io.GraphMlWriterSink;

/**
 * Writes the objects it knows (such as styles) into GraphML; register it with
 * GraphMlFormat.registerSink.
 */
public interface Serializer extends GraphMlWriterSink {
  void serialize(SerializationContext context) throws SerializationException;

  default void write(WriteEvent event) throws GraphMLWriteException {
    serialize(event);
  }
}
