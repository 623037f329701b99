package app.layout.edge;

import app.geom.Point;

/**
 * A straight line from a start point to an end point: a side of a node or a segment of an edge.
 */
class Section {
  private final Point start;
  private final Point end;

  Section(Point start, Point end) {
    this.start = start;
    this.end = end;
  }

  Point getStart() {
    return start;
  }

  Point getEnd() {
    return end;
  }

  double getStartX() {
    return start.x;
  }

  double getEndX() {
    return end.x;
  }
}
