package app.layout.edge;

import app.geom.Point;
import app.layout.LayoutGraph;
import app.layout.Layouter;
import app.layout.NodeLayout;
import app.layout.PortConstraintSet;

import java.awt.Shape;
import java.awt.geom.PathIterator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Spreads the ports of each node with two or more edges over the node's sides: weak port
 * constraints at least a minimum distance apart, clear of the edge ends already there, optionally
 * on a grid. The new sets are stored in the graph under {@link PortConstraintSet#KEY}.
 */
public class EdgeLayout implements Layouter {
  // north, east, south and west, in the order of sections(NodeLayout)
  private static final int[] SIDE_MASKS = {1, 4, 2, 8};

  private final SpacingCalculator calculator = new SpacingCalculator(this);
  private double minDistance = 10;
  private boolean gridEnabled;
  private double gridSpacing = 10;
  private Point gridOrigin = new Point(0, 0);

  public boolean canLayout(LayoutGraph graph) {
    return true;
  }

  public void doLayout(LayoutGraph graph) {
    Graph drawing = new Graph(graph);
    calculator.spreadEdges(drawing);
    drawing.storePortConstraints();
  }

  public double getMinDistance() {
    return minDistance;
  }

  public void setMinDistance(double minDistance) {
    this.minDistance = minDistance;
  }

  public boolean isGridEnabled() {
    return gridEnabled;
  }

  public void setGridEnabled(boolean gridEnabled) {
    this.gridEnabled = gridEnabled;
  }

  public double getGridSpacing() {
    return gridSpacing;
  }

  public void setGridSpacing(double gridSpacing) {
    this.gridSpacing = gridSpacing;
  }

  public Point getGridOrigin() {
    return gridOrigin;
  }

  public void setGridOrigin(Point gridOrigin) {
    this.gridOrigin = gridOrigin;
  }

  /**
   * Whether the ports of a side are grouped around its center (the default) or set in a row.
   */
  public void setSymmetric(boolean symmetric) {
    SpacingCalculator.setSymmetric(calculator, symmetric);
  }

  /**
   * The most ports put on one side (default 20).
   */
  public void setMaxCount(int maxCount) {
    SpacingCalculator.setMaxCount(calculator, maxCount);
  }

  /**
   * The ports asked for per edge of a node (default 3).
   */
  public void setSpacing(int spacing) {
    SpacingCalculator.setSpacing(calculator, spacing);
  }

  /**
   * The layout whose grid settings apply.
   */
  static EdgeLayout contextOf(EdgeLayout layout) {
    return layout;
  }

  static int compare(double d1, double d2) {
    return d1 < d2 ? -1 : (d1 > d2 ? 1 : 0);
  }

  /**
   * The y coordinate when vertical, else the x coordinate.
   */
  static double coordinate(Point p, boolean vertical) {
    return vertical ? p.y : p.x;
  }

  /**
   * Drops rounding noise below a millionth, so that ceil and floor do not jump a whole unit.
   */
  static double normalize(double value) {
    return Math.rint(value * 1e6) / 1e6;
  }

  static double lowerBound(double value) {
    return Math.ceil(value);
  }

  static double upperBound(double value) {
    return Math.floor(value);
  }

  static double round(double value) {
    return Math.floor(value + 0.5);
  }

  /**
   * The grid line at or above value (up) or at or below it.
   */
  static double snapToGrid(double value, int origin, double spacing, boolean up) {
    double steps = normalize((value - origin) / spacing);
    return origin + (up ? Math.ceil(steps) : Math.floor(steps)) * spacing;
  }

  /**
   * The grid line nearest to value within [lower, upper], or NaN when none lies there.
   */
  static double gridCenter(double value, int origin, double spacing, double lower, double upper) {
    double g = origin + Math.floor((value - origin) / spacing + 0.5) * spacing;
    if (g < lower) {
      g += spacing;
    } else if (g > upper) {
      g -= spacing;
    }
    return lower <= g && g <= upper ? g : Double.NaN;
  }

  /**
   * The side masks of the sections that {@link #sections(NodeLayout)} returns.
   */
  static int[] sideMasks() {
    return SIDE_MASKS;
  }

  /**
   * The sides of the node box, each running from its smaller to its larger coordinate.
   */
  static Section[] sections(NodeLayout box) {
    Point topLeft = new Point(box.getX(), box.getY());
    Point topRight = new Point(box.getX() + box.getWidth(), box.getY());
    Point bottomLeft = new Point(box.getX(), box.getY() + box.getHeight());
    Point bottomRight = new Point(topRight.x, bottomLeft.y);
    return new Section[] {new Section(topLeft, topRight), new Section(topRight, bottomRight),
        new Section(bottomLeft, bottomRight), new Section(topLeft, bottomLeft)};
  }

  static Section copyOf(Section section) {
    return new Section(section.getStart(), section.getEnd());
  }

  /**
   * The first segment of the path (atSource), or its last one turned to start at the target. Curves
   * are flattened. null when the path has no segment of some length there.
   */
  static Section endSection(Shape path, boolean atSource) {
    List<Point> points = new ArrayList<Point>();
    double[] c = new double[6];
    for (PathIterator it = path.getPathIterator(null, 1.0); !it.isDone(); it.next()) {
      if (it.currentSegment(c) != PathIterator.SEG_CLOSE) {
        points.add(new Point(c[0], c[1]));
      }
    }
    int n = points.size();
    if (n < 2) {
      return null;
    }
    Section s = atSource ? new Section(points.get(0), points.get(1))
        : new Section(points.get(n - 1), points.get(n - 2));
    return s.getStart().equals(s.getEnd()) ? null : s;
  }

  /**
   * Where the sections cross or touch the side, as ascending coordinates along the side.
   */
  static double[] obstacles(Section side, List sections) {
    boolean vertical = side.getStartX() == side.getEndX();
    double[] found = new double[sections.size()];
    int count = 0;
    for (Object o : sections) {
      Point p = crossing(side, (Section) o);
      if (p != null) {
        found[count++] = coordinate(p, vertical);
      }
    }
    double[] result = Arrays.copyOf(found, count);
    Arrays.sort(result);
    return result;
  }

  private static Point crossing(Section a, Section b) {
    Point a0 = a.getStart();
    Point b0 = b.getStart();
    double ax = a.getEnd().x - a0.x;
    double ay = a.getEnd().y - a0.y;
    double bx = b.getEnd().x - b0.x;
    double by = b.getEnd().y - b0.y;
    double denom = ax * by - ay * bx;
    if (denom == 0) {
      return null;
    }
    double dx = b0.x - a0.x;
    double dy = b0.y - a0.y;
    double t = (dx * by - dy * bx) / denom;
    double u = (dx * ay - dy * ax) / denom;
    return t < 0 || t > 1 || u < 0 || u > 1 ? null : new Point(a0.x + t * ax, a0.y + t * ay);
  }
}
