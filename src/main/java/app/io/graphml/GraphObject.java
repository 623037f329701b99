package app.io.graphml;

/**
 * An item of a graph that the GraphML reader finds again by its id, such as a label.
 */
public interface GraphObject {
}
