package app.io.graphml.output;

/**
 * Thrown by a {@link Serializer} that cannot write its object.
 */
public class SerializationException extends GraphMLWriteException {
}
