package app.io.graphml.input;

import app.io.graphml.GraphObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The state of one GraphML read: the items read so far by id, and the creation properties of the
 * item being read. lookup gives the CreationProperties and the ObjectResolver.
 */
public class ParseContext implements ObjectResolver {
  private final Map<String, Object> items = new HashMap<String, Object>();
  private final CreationProperties properties = new CreationProperties();

  public Object lookup(Class type) {
    return type.isInstance(properties) ? properties : type.isInstance(this) ? this : null;
  }

  /**
   * Remembers an item under its id, within the scope of a node id or null.
   */
  public void put(String scope, String id, Object item) {
    items.put(scope + "::" + id, item);
  }

  public Object get(String scope, String id) {
    return items.get(scope + "::" + id);
  }

  public GraphObject resolve(ParseContext context, String scope, String id) {
    Object item = get(scope, id);
    return item instanceof GraphObject ? (GraphObject) item : null;
  }
}
