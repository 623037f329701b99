package graph.linestyle;

/**
 * The place of a label at its node: the key of its label group, whether it lies inside the node,
 * and its ratio along the axis.
 */
final class LabelPosition {
  final Object key;
  final boolean scaled;
  final double ratio;

  LabelPosition(Object key, boolean scaled, double ratio) {
    this.key = key;
    this.scaled = scaled;
    this.ratio = ratio;
  }
}
