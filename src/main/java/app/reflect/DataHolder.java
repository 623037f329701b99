package app.reflect;

import b.base.ValueProvider;

/**
 * Graph data: the nodes and the data providers registered under keys.
 */
public interface DataHolder {
  NodeCursor nodeCursor();

  EdgeCursor edgeCursor();

  /**
   * The provider registered under the key, or null.
   */
  DataProvider getDataProvider(Object key);

  /**
   * The provider registered under the key, or null.
   */
  default ValueProvider getValue(Object key) {
    return getDataProvider(key);
  }

  void addDataProvider(Object key, DataProvider provider);

  void removeDataProvider(Object key);
}
