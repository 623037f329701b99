package b.base;

/**
 * Read access to a value per graph element; {@link app.reflect.DataProvider} is the fuller form.
 */
public interface ValueProvider {
  Object get(Object key);

  boolean getBool(Object key);
}
