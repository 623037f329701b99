/*
 * Pairs an anchor's point and kind with the port it belongs to, fixed at construction.
 */
package app.table;

import app.geom.Point;

/**
 * The anchor of a port.
 */
public class FixedAnchor extends Anchor {
  private final ItemPort port;

  public FixedAnchor(ItemPort port, Point point, byte kind) {
    super(point, kind);
    this.port = port;
  }

  public ItemPort getPort() {
    return port;
  }
}
