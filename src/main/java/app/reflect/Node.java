package app.reflect;

/**
 * A node of a graph, as the parts that only hand nodes on see it; {@link Node2} is the one kind of
 * it.
 */
public interface Node {
}
