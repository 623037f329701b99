package app.io.graphml.output;

import app.reflect.Node2;

/**
 * Gives the GraphML id of an item written at a node, such as one of its labels.
 */
public interface IdProvider {
  String getId(Object item, Node2 node, WriteContext context);
}
