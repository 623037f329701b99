/*
 * Classifies where the from point lies relative to the to point: with equal x it is higher or
 * lower by y, otherwise it is left or right by x.
 */
package app.layout.edge;

import app.geom.Point;

class PointOrder {
  private Point from;
  private Point to;

  PointOrder(Point from, Point to) {
    this.from = from;
    this.to = to;
  }

  private boolean sameX() {
    return from.x == to.x;
  }

  boolean isHigher() {
    return sameX() && from.y > to.y;
  }

  boolean isLower() {
    return sameX() && from.y < to.y;
  }

  boolean isLeftOf() {
    return !sameX() && from.x < to.x;
  }

  boolean isRightOf() {
    return !sameX() && from.x > to.x;
  }

  /**
   * Codes are 0 higher, 1 lower and 2 right of; 3 covers left of and also identical points, which
   * are neither higher nor lower.
   */
  int relation() {
    if (isHigher())
      return 0;
    if (isLower())
      return 1;
    if (isRightOf())
      return 2;
    return 3;
  }

  static boolean isSameXOf(PointOrder other) {
    return other.sameX();
  }
}
