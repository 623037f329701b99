/*
 * Yields only the source elements the filter accepts: hasNext pulls source elements until one
 * passes and holds it, and next hands that held element out.
 */
package app.util;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.function.Predicate;

/**
 * The elements of an iterator that a filter accepts.
 */
public class FilteredIterator implements Iterator {
  private final Iterator source;
  private final Predicate filter;
  private Object next;
  private boolean ready;

  public FilteredIterator(Iterator source, Predicate filter) {
    this.source = source;
    this.filter = filter;
  }

  public boolean hasNext() {
    while (!ready && source.hasNext()) {
      next = source.next();
      ready = filter.test(next);
    }
    return ready;
  }

  public Object next() {
    if (!hasNext()) {
      throw new NoSuchElementException();
    }
    // Clearing ready makes the following hasNext fetch a fresh element rather than return this one
    // again.
    ready = false;
    return next;
  }
}
