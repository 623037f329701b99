package graph.linestyle;

import java.awt.geom.Rectangle2D;

/**
 * A label model parameter bound to its node: the node and the key of the label group.
 */
class OwnedLabelParameter {
  final StopEntry owner;
  final Object key;

  OwnedLabelParameter(StopEntry owner, Object key) {
    this.owner = owner;
    this.key = key;
  }

  Rectangle2D getBounds() {
    return owner.getBounds();
  }
}
