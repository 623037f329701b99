package graph.linestyle;

import app.geom.InsetsData;
import app.geom.Size;
import app.reflect.Node2;
import app.table.BoundsCalculator;
import app.table.Graph;
import app.table.NodeRealizer;

import java.awt.geom.Rectangle2D;

/**
 * The box of a node as the label models and the bounds calculator see it: a realizer with a border
 * with insets, a minimum size, and the keys of its label parameters.
 */
public class StopEntry extends NodeRealizer {
  /**
   * Switch read by the label models and the bounds calculator; off unless set.
   */
  public static boolean halt;

  private static final BoundsCalculator boundsCalculator = new NodeBoundsCalculator();

  private final Border border = new Border();
  private Size minimumSize = new Size(0, 0);
  private final PropertyStore parameterKeys = new PropertyStore();

  public StopEntry(Graph graph, Node2 node) {
    super(graph, node);
  }

  public Border getBorder() {
    return border;
  }

  public void setMinimumSize(Size minimumSize) {
    this.minimumSize = minimumSize;
  }

  static double getMinWidth(StopEntry entry) {
    return entry.minimumSize.width;
  }

  static double getMinHeight(StopEntry entry) {
    return entry.minimumSize.height;
  }

  /**
   * Sets the bounds to the box, at least of the minimum size, merged with the given bounds when
   * they are not empty, and grown by the labels and ports.
   */
  public void calcUnionRect(Rectangle2D bounds) {
    boundsCalculator.calculateBounds(this, bounds);
  }

  static StopEntry getHorizontalOwner(HorizontalLabelParameter parameter) {
    return ((OwnedLabelParameter) parameter).owner;
  }

  static StopEntry getVerticalOwner(VerticalLabelParameter parameter) {
    return ((OwnedLabelParameter) parameter).owner;
  }

  /**
   * Remembers the key of the parameter for the label at the index.
   */
  public void setParameterKey(int index, VerticalLabelParameter parameter) {
    parameterKeys.putVerticalKey(index, parameter);
  }

  public void setParameterKey(int index, HorizontalLabelParameter parameter) {
    parameterKeys.putHorizontalKey(index, parameter);
  }

  public Object getVerticalKey(int index) {
    return parameterKeys.getVerticalKey(index);
  }

  public Object getHorizontalKey(int index) {
    return parameterKeys.getHorizontalKey(index);
  }

  /**
   * The border of a node: the insets kept free inside its line.
   */
  public static class Border {
    private InsetsData insets = new InsetsData(0, 0, 0, 0);

    public InsetsData getInsets() {
      return insets;
    }

    public void setInsets(InsetsData insets) {
      this.insets = insets;
    }
  }
}
