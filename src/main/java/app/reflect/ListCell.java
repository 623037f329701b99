package app.reflect;

/**
 * A cell of a {@link CellList}, holding one value.
 */
public class ListCell {
  Object value;
  ListCell prev;
  ListCell next;

  public ListCell(Object value) {
    this.value = value;
  }

  public Object getValue() {
    return value;
  }

  public void setValue(Object value) {
    this.value = value;
  }

  public void setInfo(Object value) {
    this.value = value;
  }

  public ListCell next() {
    return next;
  }
}
