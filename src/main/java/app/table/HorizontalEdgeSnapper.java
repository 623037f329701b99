package app.table;

import app.geom.Point;
import app.reflect.Node2;
import app.reflect.NodeCursor;
import app.util.PropertyLookup;
import java.awt.geom.Rectangle2D;
import java.util.Collection;
import java.util.Set;

/**
 * Adds snap lines across the view along the sides and through the centers of the nodes that do
 * not move: horizontal lines when asked for the horizontal axis, else vertical ones.
 */
public class HorizontalEdgeSnapper {
  private final SnapGuideOverlay overlay;
  private final Collection snaps;
  private final Collection spaced;

  /**
   * Side and center lines go to snaps; center lines go to spaced as well.
   */
  public HorizontalEdgeSnapper(SnapGuideOverlay overlay, ItemModel model, Collection snaps, Collection spaced) {
    this.overlay = overlay;
    this.snaps = snaps;
    this.spaced = spaced;
  }

  /**
   * Each side gives a line matched against the like side of a moved box and one matched against
   * the facing side, so boxes align and abut.
   */
  public void collect(ItemModel model, Set moving, Rectangle2D view, boolean horizontal) {
    byte kind = (byte) (horizontal ? 0 : 1);
    byte low = (byte) (horizontal ? 1 : 4);
    byte high = (byte) (horizontal ? 2 : 8);
    for (NodeCursor nc = model.nodeCursor(); nc.ok(); nc.next()) {
      Node2 node = nc.node();
      NodeBox box = model.getNodeBox(node);
      if (moving.contains(node) || !overlay.isSnappable(box) || !box.getBounds().intersects(view)) {
        continue;
      }
      Object style = PropertyLookup.styleFor(node, Boolean.valueOf(!horizontal));
      double min = horizontal ? box.getY() : box.getX();
      double max = min + (horizontal ? box.getHeight() : box.getWidth());
      if (SnapGuideOverlay.snapEdgesOf(overlay)) {
        snaps.add(line(box, kind, low, min, view, style));
        snaps.add(line(box, kind, high, min, view, style));
        snaps.add(line(box, kind, low, max, view, style));
        snaps.add(line(box, kind, high, max, view, style));
      }
      if (SnapGuideOverlay.snapCentersOf(overlay)) {
        SnapLine center = line(box, kind, (byte) 16, (min + max) / 2, view, style);
        snaps.add(center);
        spaced.add(center);
      }
    }
  }

  private static SnapLine line(NodeBox box, byte kind, byte side, double at, Rectangle2D view, Object style) {
    if (kind == 0) {
      return new ClippedSnapLine(kind, side, new Point(box.getCenterX(), at), view.getMinX(), view.getMaxX(), style, 1.0);
    }
    return new ClippedSnapLine(kind, side, new Point(at, box.getCenterY()), view.getMinY(), view.getMaxY(), style, 1.0);
  }
}
