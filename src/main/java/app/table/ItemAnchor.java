/*
 * Pairs an anchor's point and kind with the ItemKey of the bend it belongs to.
 */
package app.table;

import app.geom.Point;

/**
 * The anchor of a bend.
 */
public class ItemAnchor extends Anchor {
  private final ItemKey key;

  public ItemAnchor(ItemKey key, Point point, byte kind) {
    super(point, kind);
    this.key = key;
  }

  public ItemKey getKey() {
    return key;
  }
}
