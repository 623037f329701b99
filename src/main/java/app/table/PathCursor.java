package app.table;

/**
 * Walks the bends of an edge path; {@link PointIterator} is the one kind of it.
 */
public interface PathCursor {
  boolean hasMore();

  ItemKey current();

  void advance();
}
