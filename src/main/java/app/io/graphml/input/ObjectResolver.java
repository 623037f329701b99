package app.io.graphml.input;

import app.io.graphml.GraphObject;

/**
 * Finds an item read before by its id within the scope of a node id; null if there is none.
 */
public interface ObjectResolver {
  GraphObject resolve(ParseContext context, String scope, String id);
}
