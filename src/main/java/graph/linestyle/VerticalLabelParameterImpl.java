package graph.linestyle;

/**
 * The parameter that {@link VerticalLabelModel} creates for a node.
 */
final class VerticalLabelParameterImpl extends OwnedLabelParameter implements VerticalLabelParameter {
  VerticalLabelParameterImpl(StopEntry owner, Object key) {
    super(owner, key);
  }
}
