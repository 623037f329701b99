package app.table.shape;

import app.table.NodeBox;

/**
 * A column of a shape; it is made like a row.
 */
public class VerticalSegment extends HorizontalSegment {
  public VerticalSegment(NodeBox box, double x, double y, double width, double height) {
    super(box, x, y, width, height);
  }
}
