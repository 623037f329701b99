package app.util;

/**
 * Walks a list: ok tells whether the cursor stands on an element.
 */
public interface ListCursor {
  boolean ok();

  Object current();

  void next();
}
