package app.util;

import app.reflect.BoundsMap;

/**
 * Base for maps that answer only some of the accessors; the others are not supported.
 */
public abstract class BoundsMapAdapter implements BoundsMap {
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
