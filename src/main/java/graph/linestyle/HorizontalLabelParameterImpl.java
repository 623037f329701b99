package graph.linestyle;

/**
 * The parameter that {@link HorizontalLabelModel} creates for a node.
 */
final class HorizontalLabelParameterImpl extends OwnedLabelParameter implements HorizontalLabelParameter {
  HorizontalLabelParameterImpl(StopEntry owner, Object key) {
    super(owner, key);
  }
}
