package app.table;

import java.awt.geom.Point2D;

/** Routing component: the path calculator of a configured edge (required). */
public interface kG extends b.d.kG {
  /**
   * Fills the path of the router and stores where it leaves its source and enters its target;
   * returns the result of {@link EdgeClipper}.
   */
  byte calculatePath(Router router, Point2D sourcePoint, Point2D targetPoint);
}
