package app.table;

import app.reflect.Edge;

/**
 * The plain drawing of an edge: straight lines from port to port through its bends.
 */
public class PlainRoute extends Route {
  public PlainRoute(Edge edge) {
    super(edge);
  }

  protected Route newCopy() {
    return new PlainRoute(null);
  }
}
