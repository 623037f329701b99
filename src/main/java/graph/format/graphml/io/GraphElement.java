package graph.format.graphml.io;

import app.io.graphml.input.GraphMLParseException;
import app.io.graphml.input.ParseEvent;

/**
 * A handler that writes objects as XML elements and reads them back: the GraphML reader offers it
 * each element that stands for a label model, model parameter or style.
 */
public interface GraphElement extends GraphMlWriterSink {
  void parse(ParseEvent event) throws GraphMLParseException;
}
