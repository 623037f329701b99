package app.io.graphml.output;

import java.io.IOException;

/**
 * Thrown when a graph cannot be written as GraphML.
 */
public class GraphMLWriteException extends IOException {
}
