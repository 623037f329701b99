package app.layout.edge;

import app.geom.Bar;
import app.geom.BarCursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Collects bars and hands them out from the largest value to the smallest.
 */
public class Weighting {
  private final List<Bar> bars = new ArrayList<Bar>();

  public void add(Bar bar) {
    bars.add(bar);
  }

  public BarCursor bars() {
    Collections.sort(bars, new WeightComparator(this));
    return new BarCursor(bars);
  }
}
