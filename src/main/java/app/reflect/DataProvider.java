package app.reflect;

import b.base.ValueProvider;

/**
 * Read access to values keyed by graph elements (nodes, edges or any other object).
 */
public interface DataProvider extends ValueProvider {
  Object get(Object key);

  int getInt(Object key);

  double getDouble(Object key);

  boolean getBool(Object key);
}
