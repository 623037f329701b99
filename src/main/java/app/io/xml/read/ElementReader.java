package app.io.xml.read;

import app.io.graphml.input.GraphMLParseException;
import app.io.graphml.input.ParseEvent;
import graph.format.graphml.io.GraphElement;

/**
 * Reads objects from the XML elements it knows; as a GraphElement it takes part in GraphML reads.
 */
public interface ElementReader extends GraphElement {
  void readElement(ReadContext context) throws ReadException;

  default void parse(ParseEvent event) throws GraphMLParseException {
    readElement(event);
  }
}
