package app.io.xml.read;

import org.w3c.dom.Node;

/**
 * What an {@link ElementReader} is given: the XML node to read, and where to put the object read.
 */
public interface ReadContext {
  Node getCurrentNode();

  void setResult(Object result);
}
