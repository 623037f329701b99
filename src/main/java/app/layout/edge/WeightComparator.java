/*
 * Orders Bars by value in the reverse of EdgeLayout.compare, by negating its result for the two
 * values.
 */
package app.layout.edge;

import app.geom.Bar;

import java.util.Comparator;

class WeightComparator implements Comparator {
  private final Weighting owner;

  WeightComparator(Weighting owner) {
    this.owner = owner;
  }

  public int compare(Object oa, Object ob) {
    double d1 = ((Bar) oa).getValue();
    double d2 = ((Bar) ob).getValue();
    return -EdgeLayout.compare(d1, d2);
  }
}
