package app.util;

import app.reflect.DataProvider;

/**
 * Base for maps that answer only some of the accessors; the others are not supported.
 */
public abstract class DataProviderAdapter implements DataProvider {
  public Object get(Object key) {
    throw new UnsupportedOperationException();
  }

  public int getInt(Object key) {
    throw new UnsupportedOperationException();
  }

  public double getDouble(Object key) {
    throw new UnsupportedOperationException();
  }

  public boolean getBool(Object key) {
    throw new UnsupportedOperationException();
  }
}
