package app.layout.edge;

import app.reflect.Edge;

/**
 * An edge met by the sweep, kept in the open and close lists of an {@link EdgeEvent}.
 */
class SweepEdge {
  private final Edge edge;

  SweepEdge(Edge edge) {
    this.edge = edge;
  }

  Edge getEdge() {
    return edge;
  }
}
