/*
 * Walks its own copy of the bar list by an index, so later changes to the caller's list do not
 * reach it; toFirst rewinds to the start.
 */
package app.geom;

import app.util.ListCursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Walks a fixed sequence of bars and can be rewound.
 */
public class BarCursor implements ListCursor {
  private final List<Bar> bars;
  private int index;

  public BarCursor(List<Bar> bars) {
    this.bars = new ArrayList<Bar>(bars);
  }

  public boolean ok() {
    return index < bars.size();
  }

  /**
   * Call only while ok is true; past the end the list throws IndexOutOfBoundsException.
   */
  public Object current() {
    return bars.get(index);
  }

  public void next() {
    index++;
  }

  public void toFirst() {
    index = 0;
  }
}
