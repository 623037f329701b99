package app.reflect;

import java.util.HashMap;

/**
 * Values such as ids stored per graph element; it serves as a data provider too.
 */
public class IdMap extends HashMap<Object, Object> implements DataProvider {
  public int getInt(Object key) {
    return ((Number) get(key)).intValue();
  }

  public double getDouble(Object key) {
    return ((Number) get(key)).doubleValue();
  }

  public boolean getBool(Object key) {
    return Boolean.TRUE.equals(get(key));
  }
}
