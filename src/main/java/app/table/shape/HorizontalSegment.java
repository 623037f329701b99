package app.table.shape;

import app.table.NodeBox;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

/**
 * A row of a shape: a part of its box, given relative to the box's corner, that may be divided
 * again into child segments.
 */
public class HorizontalSegment {
  private final NodeBox box;
  private final Rectangle2D relative;
  private final List children = new ArrayList();

  public HorizontalSegment(NodeBox box, double x, double y, double width, double height) {
    this.box = box;
    this.relative = new Rectangle2D.Double(x, y, width, height);
  }

  public List getChildren() {
    return children;
  }

  /**
   * The segment in world coordinates, where the box now lies.
   */
  public Rectangle2D getBounds() {
    return new Rectangle2D.Double(box.getX() + relative.getX(), box.getY() + relative.getY(), relative.getWidth(),
        relative.getHeight());
  }
}
