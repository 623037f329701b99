package app.io.graphml.output;

/**
 * One object offered to the GraphML writer's handlers; the first handler that writes it sets it
 * handled.
 */
public class WriteEvent implements SerializationContext, app.io.xml.write.WriteContext {
  private final Object item;
  private final WriteContext context;
  private boolean handled;

  public WriteEvent(Object item, WriteContext context) {
    this.item = item;
    this.context = context;
  }

  public Object getItem() {
    return item;
  }

  public Object getObject() {
    return item;
  }

  public XmlWriter getWriter() {
    return context.getWriter();
  }

  public WriteContext getContext() {
    return context;
  }

  public WriteContext getScope() {
    return context;
  }

  public boolean isHandled() {
    return handled;
  }

  public void setHandled(boolean handled) {
    this.handled = handled;
  }
}
