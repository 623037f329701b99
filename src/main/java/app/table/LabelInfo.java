package app.table;

import app.geom.Bounds;
import app.geom.BoxShape;
import app.layout.ModelParameter;

/**
 * A label as label snapping sees it: the box its model places it in, its owner's box, its model
 * parameter, its offset and its bounds.
 */
public class LabelInfo extends PlacementInfo {
  private final NodeBox model;
  private final ModelParameter parameter;
  private final double offset;
  private final Bounds labelBounds;

  public LabelInfo(NodeBox model, BoxShape owner, ModelParameter parameter, double offset, Bounds labelBounds) {
    super(owner);
    this.model = model;
    this.parameter = parameter;
    this.offset = offset;
    this.labelBounds = labelBounds;
  }

  public NodeBox getModel() {
    return model;
  }

  public BoxShape getOwnerLayout() {
    return getNodeLayout();
  }

  public ModelParameter getParameter() {
    return parameter;
  }

  public double getOffset() {
    return offset;
  }

  public Bounds getLabelBounds() {
    return labelBounds;
  }
}
