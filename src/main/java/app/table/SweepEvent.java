package app.table;

import app.util.TreeEntry;

/**
 * Where the distance sweep meets the start or, with a partner, the end of a snap line. The level
 * is the line's place across the sweep and orders the open lines; position is its point along the
 * sweep axis.
 */
class SweepEvent extends SweepItem {
  final SnapLine line;
  final double coordinate;
  final double level;
  final double position;
  final SweepEvent partner;
  TreeEntry node;

  SweepEvent(SnapLine line, double coordinate, double level, double position, SweepEvent partner) {
    this.line = line;
    this.coordinate = coordinate;
    this.level = level;
    this.position = position;
    this.partner = partner;
  }

  double at() {
    return coordinate;
  }
}
