package app.table;

/**
 * A side of a moving box met by the distance sweep: its position on the sweep axis, its extent
 * across it, and whether it is the side the sweep meets first.
 */
class DistanceEdge extends SweepItem {
  final double position;
  final double low;
  final double high;
  final boolean opening;

  DistanceEdge(double position, double low, double high, boolean opening) {
    this.position = position;
    this.low = low;
    this.high = high;
    this.opening = opening;
  }

  double at() {
    return position;
  }
}
