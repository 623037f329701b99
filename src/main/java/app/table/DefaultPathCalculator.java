package app.table;

import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

/**
 * Path calculator of the default routing configuration: a polyline from the source port through
 * the bends to the target port, clipped at the end boxes.
 */
public class DefaultPathCalculator implements kG, RouteStub {
  public byte calculatePath(Router router, Point2D sourcePoint, Point2D targetPoint) {
    NodeBox source = router.getSourceBox();
    NodeBox target = router.getTargetBox();
    GeneralPath line = new GeneralPath();
    line.moveTo(router.getSourcePort().getX(source), router.getSourcePort().getY(source));
    for (int i = 0; i < router.pointCount(); i++) {
      line.lineTo(router.getPoint(i).getX(), router.getPoint(i).getY());
    }
    line.lineTo(router.getTargetPort().getX(target), router.getTargetPort().getY(target));
    return EdgeClipper.clip(router, line, router.shape, sourcePoint, targetPoint);
  }
}
