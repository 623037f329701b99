package app.io.graphml.output;

import graph.format.graphml.io.GraphElement;

/**
 * A GraphML element handler as the writing side names it.
 */
public interface OutputHandler extends GraphElement {
}
