package app.io.graphml.input;

import graph.format.graphml.io.GraphElement;

/**
 * A GraphML element handler as the reading side names it.
 */
public interface InputHandler extends GraphElement {
}
