package app.table;

/**
 * Saves a state and later puts it back.
 */
interface StateKeeper {
  void save();

  void restore();
}
