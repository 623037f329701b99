/*
 * Holds one event record: a value low, a span from mid to high, an OPEN or CLOSE kind, a numeric
 * id and an optional payload, plus two lists that collect what opens and what closes at it.
 * Identity rests on the id alone, so two events with equal ids are equal and hash alike whatever
 * their coordinates.
 */
package app.layout.edge;

import app.reflect.CellList;
import app.reflect.ListCursor;
import app.table.Fingerprint;

class EdgeEvent {
  private double low;
  private double mid;
  private double high;
  private long id;
  private byte kind;
  private Object payload;
  public CellList openEdges;
  public CellList closeEdges;
  public static final byte OPEN = 8;
  public static final byte CLOSE = -8;
  private static final long seedKey = Fingerprint
      .createLinked(
          -506394645572790861L, 4414917855980466130L, null)
      .advance(29044096563437L);

  /**
   * Equality compares only ids; null or any other type gives false, because instanceof fails for
   * both.
   */
  @Override
  public boolean equals(Object oe) {
    if (oe instanceof EdgeEvent) {
      EdgeEvent e = (EdgeEvent) oe;
      return e.id == this.id;
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds the upper 32 bits onto the lower ones, so the hash depends only on id, as equals does;
    // e.g. id 0x100000001 gives 0x100000000, whose int cast is 0.
    return (int) (this.id ^ (this.id >>> 32));
  }

  public EdgeEvent(double low, double mid, double high, byte kind, long id) {
    this.low = low;
    this.mid = mid;
    this.high = high;
    this.kind = kind;
    this.id = id;
    this.openEdges = new CellList();
    this.closeEdges = new CellList();
  }

  /**
   * A true open puts the event in openEdges and, when Flags.active is nonzero, lets it fall
   * through into closeEdges as well; a false open puts it only in closeEdges. Duplicates are not
   * checked.
   */
  public void addTo(boolean open, EdgeEvent event) {
    int flagIndex = Flags.active;
    if (open) {
      openEdges.add(event);
      if (flagIndex == 0)
        return;
    }
    closeEdges.add(event);
  }

  /**
   * Routes SweepEdge items the same way addTo routes events.
   */
  public void addEdge(boolean open, SweepEdge edge) {
    int flagIndex = Flags.active;
    if (open) {
      openEdges.add(edge);
      if (flagIndex == 0)
        return;
    }
    closeEdges.add(edge);
  }

  /**
   * Adds edge only when that same reference is not already in the list, comparing with == rather
   * than equals; an empty list takes it at once.
   */
  private void addUnique(CellList edges, SweepEdge edge) {
    boolean found = false;
    int flagIndex = Flags.active;
    if (edges.isEmpty()) {
      edges.add(edge);
      if (flagIndex == 0)
        return;
    }

    for (ListCursor cursor = edges.cursor(); cursor.ok(); cursor
        .next()) {
      if (found || flagIndex != 0)
        break;
      if (cursor.current() == edge)
        found = true;
    }
    if (!found)
      edges.add(edge);
  }

  public void setPayload(Object payload) {
    this.payload = payload;
  }

  public double getLow() {
    return low;
  }

  public double getMid() {
    return mid;
  }

  public double getHigh() {
    return high;
  }

  public byte getKind() {
    return kind;
  }

  public long getId() {
    return id;
  }

  public Object getPayload() {
    return payload;
  }

  @Override
  public String toString() {
    long random = seedKey ^ 0x38917eeb7ec0L;
    // Any kind other than OPEN prints as CLOSE; e.g. OPEN with 1.0, 2.0, 3.0 and id 7 prints
    // OPEN;1.0;[2.0..3.0];#7.
    return (kind == OPEN ? "OPEN;" : "CLOSE;") + low + ";[" + mid + ".." + high
        + "]" + ";#" + id;
  }
}
