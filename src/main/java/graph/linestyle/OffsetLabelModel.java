package graph.linestyle;

import app.geom.Point;
import app.geom.Rect;
import app.geom.Size;

/**
 * Base of the label models that place a node's labels along one axis: inside the node at a ratio,
 * or beside it at a spacing.
 */
public abstract class OffsetLabelModel {
  /**
   * The key of the label group that a parameter has unless it is given another.
   */
  static final Object defaultKey = new Object();

  private final double spacing;

  OffsetLabelModel(double spacing) {
    this.spacing = spacing;
  }

  double getSpacing() {
    return spacing;
  }

  /**
   * Inside the node, in the middle.
   */
  public Object getDefaultParameter() {
    return new LabelPosition(defaultKey, true, 0.5);
  }

  /**
   * The upper left corner of a label of the given size placed at the owner by the parameter.
   */
  public Point getLabelPlacement(Size labelSize, StopEntry owner, Object parameter) {
    LabelPosition position = toPosition(parameter);
    return computeLabelPoint(labelSize, createParameterFor(owner, this, position), position);
  }

  /**
   * The parameter that places a label at the given box, in the default label group.
   */
  public Object createModelParameter(Rect labelBox, StopEntry owner) {
    return findPosition(labelBox, createParameterFor(owner, this, toPosition(getDefaultParameter())));
  }

  abstract LabelPosition findPosition(Rect labelBox, OwnedLabelParameter owner);

  abstract Point computeLabelPoint(Size label, OwnedLabelParameter owner, LabelPosition param);

  static LabelPosition toPosition(Object mapdata) {
    return (LabelPosition) mapdata;
  }

  static OwnedLabelParameter createParameterFor(StopEntry owner, OffsetLabelModel model, LabelPosition position) {
    if (model instanceof HorizontalLabelModel) {
      return new HorizontalLabelParameterImpl(owner, position.key);
    }
    return new VerticalLabelParameterImpl(owner, position.key);
  }
}
