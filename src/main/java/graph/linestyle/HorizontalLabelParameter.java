package graph.linestyle;

/**
 * A parameter of a {@link HorizontalLabelModel}.
 */
public interface HorizontalLabelParameter {
}
