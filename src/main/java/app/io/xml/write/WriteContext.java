package app.io.xml.write;

/**
 * What an {@link ElementWriter} is given: the object to write, the writer, and the handled mark.
 */
public interface WriteContext {
  Object getObject();

  XmlWriter getWriter();

  void setHandled(boolean handled);
}
