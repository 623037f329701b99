package app.io.graphml.output;

/**
 * What a {@link Serializer} is given: the object to write, the writer, the write's scope and the
 * handled mark.
 */
public interface SerializationContext {
  Object getItem();

  XmlWriter getWriter();

  WriteContext getScope();

  void setHandled(boolean handled);
}
