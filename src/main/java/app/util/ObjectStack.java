/*
 * A last-in first-out stack over a list whose end is the top.
 */
package app.util;

import java.util.ArrayList;

/**
 * A last-in first-out stack of objects.
 */
public class ObjectStack {
  private final ArrayList items;

  public ObjectStack(int capacity) {
    items = new ArrayList(capacity);
  }

  public void push(Object o) {
    items.add(o);
  }

  public Object pop() {
    // On an empty stack the index is -1, and the list throws.
    return items.remove(items.size() - 1);
  }

  public boolean isEmpty() {
    return items.isEmpty();
  }
}
