package app.io.graphml.input;

import java.io.IOException;

/**
 * Thrown when GraphML input cannot be read.
 */
public class GraphMLParseException extends IOException {
  public GraphMLParseException(String message) {
    super(message);
  }
}
