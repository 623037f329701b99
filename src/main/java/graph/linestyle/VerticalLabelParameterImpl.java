package graph.linestyle;

/**
 * The parameter that {@link VerticalLabelModel} creates for a node.
 */
final class VerticalLabelParameterImpl extends ItemBoundsCursor implements VerticalLabelParameter {
  VerticalLabelParameterImpl(StopEntry owner, Object key) {
    super(owner, key);
  }
}
