/*
 * Keeps values in cells linked both ways, with first and last ends and a counted size, so adding
 * at either end and taking out a known cell take constant time while get(i) walks from the front.
 * Cells come out of push and the cell accessors, and remove(ListCell), addFirst and addLast relink
 * them in place, so a cell can be taken out and put back, in this list or another.
 */
package app.reflect;

import java.util.AbstractList;
import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * A doubly linked list whose cells can be taken out and put back without copying.
 */
public class CellList extends AbstractList {
  private ListCell first;
  private ListCell last;
  /**
   * Kept in step by addFirst, addLast and remove(ListCell), so size() needs no walk.
   */
  private int size;

  public CellList() {
  }

  public CellList(Collection values) {
    // AbstractList's addAll calls add for each value, so the values land at the end in the
    // collection's iteration order.
    addAll(values);
  }

  public boolean add(Object value) {
    addLast(new ListCell(value));
    return true;
  }

  /**
   * Puts the value in front and returns its cell.
   */
  public ListCell push(Object value) {
    ListCell cell = new ListCell(value);
    addFirst(cell);
    return cell;
  }

  public Object pop() {
    ListCell cell = first;
    // The static type ListCell picks remove(ListCell), not the by-value overload.
    remove(cell);
    return cell.value;
  }

  public void addFirst(ListCell cell) {
    // Both links are reset first, so a cell that was in a list before carries no old neighbours
    // in.
    cell.prev = null;
    cell.next = first;
    if (first != null) {
      first.prev = cell;
    } else {
      last = cell;
    }
    first = cell;
    size++;
  }

  public void addLast(ListCell cell) {
    cell.next = null;
    cell.prev = last;
    if (last != null) {
      last.next = cell;
    } else {
      first = cell;
    }
    last = cell;
    size++;
  }

  /**
   * Takes the cell out of the list; it may be added again.
   */
  public Object remove(ListCell cell) {
    // The cell must be in this list: its neighbours, or first and last when it sits at an end, are
    // relinked around it, and its own links are cleared so it can be added again.
    if (cell.prev != null) {
      cell.prev.next = cell.next;
    } else {
      first = cell.next;
    }
    if (cell.next != null) {
      cell.next.prev = cell.prev;
    } else {
      last = cell.prev;
    }
    cell.prev = cell.next = null;
    size--;
    return cell.value;
  }

  public boolean remove(Object value) {
    for (ListCell c = first; c != null; c = c.next) {
      // Only the first equal value is taken out; a null value matches a cell holding null.
      if (value == null ? c.value == null : value.equals(c.value)) {
        remove(c);
        return true;
      }
    }
    return false;
  }

  public ListCell first() {
    return first;
  }

  public ListCell last() {
    return last;
  }

  public ListCell firstCell() {
    return first;
  }

  public ListCell lastCell() {
    return last;
  }

  public int size() {
    return size;
  }

  /**
   * The i-th value, found by walking the cells from the first.
   */
  public Object get(int i) {
    ListCell c = first;
    for (; i > 0; i--) {
      c = c.next;
    }
    return c.value;
  }

  public void clear() {
    first = last = null;
    size = 0;
  }

  public ListCursor cursor() {
    return new ListCursor() {
      private ListCell cell = first;

      public boolean ok() {
        return cell != null;
      }

      public Object current() {
        return cell.value;
      }

      public void next() {
        cell = cell.next;
      }
    };
  }

  public Iterator iterator() {
    return new Iterator() {
      private ListCell cell = first;
      private ListCell returned;

      public boolean hasNext() {
        return cell != null;
      }

      public Object next() {
        if (cell == null) {
          throw new NoSuchElementException();
        }
        returned = cell;
        cell = cell.next;
        return returned.value;
      }

      public void remove() {
        // returned is a ListCell, so this takes out the cell that next handed out last.
        CellList.this.remove(returned);
      }
    };
  }
}
