/*
 * Stores per-node working state: an Edge fixed at construction, a source node, a dirty mark, a
 * list of Bars, and pairs of flags, collections and CellLists in which true selects the first
 * member of each pair. The paired setters write only the selected member while Flags.active is
 * zero. When it is nonzero, passing true falls through and writes both members.
 */
package app.layout.edge;

import app.geom.Bar;
import app.geom.BarCursor;
import app.reflect.CellList;
import app.reflect.Edge;
import app.reflect.ListCursor;
import app.reflect.Node2;

import java.util.Collection;

class NodeData {
  private Edge type;
  private boolean inTrue;
  private boolean inFalse;
  private boolean leftFlag;
  private boolean rightFlag;
  private boolean dirty;
  private Collection leftCollection;
  private Collection rightCollection;
  private CellList bars;
  private CellList leftSet;
  private CellList rightSet;
  private boolean flagTrue = false;
  private boolean flagFalse = false;
  private Node2 source;

  int count;

  public NodeData(Edge t) {
    type = t;
  }

  public Edge getType() {
    return type;
  }

  /**
   * True reads flagTrue and false reads flagFalse; both start out false.
   */
  public boolean getFlag(boolean value) {
    return value ? flagTrue : flagFalse;
  }

  /**
   * Here the value comes first and the selector second, the reverse of setIn, setLeftFlag,
   * setCollection and setSet.
   */
  public void setFlag(boolean value, boolean flag) {
    int flagIndex = Flags.active;
    if (flag) {
      flagTrue = value;
      if (flagIndex == 0)
        return;
    }
    flagFalse = value;
  }

  public boolean getInFlag(boolean value) {
    return value ? inTrue : inFalse;
  }

  public Collection getCollection(boolean value) {
    return value ? leftCollection : rightCollection;
  }

  public boolean getLeftFlag(boolean value) {
    return value ? leftFlag : rightFlag;
  }

  public CellList getSet(boolean value) {
    return value ? leftSet : rightSet;
  }

  public Node2 getSource() {
    return source;
  }

  /**
   * Returns null, not an empty cursor, while no bar list has been created or set.
   */
  public ListCursor firstEntry() {
    return bars != null ? bars.cursor() : null;
  }

  public boolean isDirty() {
    return dirty;
  }

  public void setDirty(boolean dirty) {
    this.dirty = dirty;
  }

  public void setCollection(boolean frontSide, Collection collection) {
    int flagIndex = Flags.active;
    if (frontSide) {
      leftCollection = collection;
      if (flagIndex == 0)
        return;
    }
    rightCollection = collection;
  }

  public void setIn(boolean frontSide, boolean value) {
    int flagIndex = Flags.active;
    if (frontSide) {
      inTrue = value;
      if (flagIndex == 0) 
        return;
    }
    inFalse = value;
  }

  public void setLeftFlag(boolean frontSide, boolean value) {
    int flagIndex = Flags.active;
    if (frontSide) {
      leftFlag = value;
      if (flagIndex == 0) 
        return;
    }
    rightFlag = value;
  }

  public void setSet(boolean frontSide, CellList set) {
    int flagIndex = Flags.active;
    if (frontSide) {
      leftSet = set;
      if (flagIndex == 0) return;
    }
    rightSet = set;
  }

  public void setSource(Node2 source) {
    this.source = source;
  }

  /**
   * The list is created on the first bar.
   */
  public void addBar(Bar bar) {
    if (bars == null)
      bars = new CellList();
    bars.add(bar);
  }

  /**
   * Replaces the content of the first cell (frontSide true) or the last cell rather than adding a
   * cell; it does nothing while there is no list.
   */
  public void addBarTo(boolean frontSide, Bar bar) {
    if (bars == null)
      return;
    (frontSide ? bars.firstCell() : bars.lastCell()).setInfo(bar);
  }

  public void setBars(CellList bars) {
    this.bars = bars;
  }

  /**
   * Creates or reuses the list and empties it, then copies Bars from the cursor, starting at its
   * first element and going to its end. When Flags.active is nonzero, only the first bar is
   * copied.
   */
  public void loadBars(BarCursor cursor) {
    int flagIndex = Flags.active;
    if (bars == null) {
      bars = new CellList();
      if (flagIndex != 0)

        bars.clear();
    } else
      bars.clear();

    cursor.toFirst();

    loadLoop: while (cursor.ok()) {
      bars.add((Bar) cursor.current());
      cursor.next();
      if (flagIndex != 0)
        break loadLoop;
    }
  }
}
