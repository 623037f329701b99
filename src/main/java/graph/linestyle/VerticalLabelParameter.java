package graph.linestyle;

/**
 * A parameter of a {@link VerticalLabelModel}.
 */
public interface VerticalLabelParameter {
}
