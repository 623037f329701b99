package app.io.xml.read;

import app.io.graphml.input.GraphMLParseException;

/**
 * Thrown by an {@link ElementReader} that cannot read its element.
 */
public class ReadException extends GraphMLParseException {
  public ReadException(String message) {
    super(message);
  }
}
