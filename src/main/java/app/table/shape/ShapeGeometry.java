package app.table.shape;

import app.reflect.Node2;
import app.table.Graph;
import app.table.NodeBox;
import java.util.ArrayList;
import java.util.List;

/**
 * A node box divided into rows and columns, whose leaves moved nodes snap to; it is its own layout.
 */
public class ShapeGeometry extends NodeBox {
  private final List rows = new ArrayList();
  private final List columns = new ArrayList();

  public ShapeGeometry(Graph graph, Node2 node) {
    super(graph, node);
  }

  public ShapeGeometry getLayout() {
    return this;
  }

  public List getHorizontalSegments() {
    return rows;
  }

  public List getVerticalSegments() {
    return columns;
  }
}
