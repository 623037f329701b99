package app.layout.edge;

/**
 * Tells whether a value given to {@link SortedTree#remove} matches a stored one: equal values
 * match.
 */
class KeyComparator {
  boolean matches(Object value, Object stored) {
    return value == null ? stored == null : value.equals(stored);
  }
}
