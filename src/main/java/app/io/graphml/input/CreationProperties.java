package app.io.graphml.input;

import java.util.HashMap;

/**
 * Properties of the item being read, such as the id of the node whose labels are read.
 */
public class CreationProperties extends HashMap<String, Object> {
  public static final String NODE_ID = "y.io.graphml.input.CreationPropertyKeys.NODE_ID";
}
