package app.io.graphml.input;

import app.io.xml.read.ReadContext;
import org.w3c.dom.Node;

/**
 * One XML element offered to the GraphML reader's handlers; the first handler that reads it sets
 * the result.
 */
public class ParseEvent implements ReadContext {
  private final Node node;
  private final ParseContext context;
  private Object result;

  public ParseEvent(Node node, ParseContext context) {
    this.node = node;
    this.context = context;
  }

  public Node getXmlNode() {
    return node;
  }

  public Node getCurrentNode() {
    return node;
  }

  public ParseContext getContext() {
    return context;
  }

  public Object getResult() {
    return result;
  }

  public void setResult(Object result) {
    this.result = result;
  }
}
