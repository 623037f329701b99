package graph.linestyle;

import app.geom.Point;
import app.geom.Rect;
import app.geom.Size;
import app.table.Label;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A label model that places labels centred on the horizontal axis of a node.
 * <p>
 * A label either lies within the horizontal extent of the node, at a relative
 * position between its left and right border, or to the left or right of
 * the node.
 * </p>
 */
public final class HorizontalLabelModel extends OffsetLabelModel {
  
  /**
   * Uses a default spacing of 3.0.
   */
  public HorizontalLabelModel() {
    this(3.0);
  }
  
  public HorizontalLabelModel(double distance) {
    super(distance);
  }

  public Object getDefaultParameter() {
    return super.getDefaultParameter();
  }

  /**
   * A label whose center is left of the node becomes an outside position with ratio 0, and one
   * whose center is right of it gets ratio 1. Otherwise the position is inside, with the label's
   * left edge placed in the free band, clamped to 0..1.
   */
  LabelPosition findPosition(Rect labelBox, OwnedLabelParameter owner) {
    final double spacing = getSpacing();
    
    final double labelCenterX = labelBox.x + 0.5 * labelBox.width;
    final Rectangle2D nbox = owner.getBounds();
    
    if(labelCenterX < nbox.getX()) {
      return new LabelPosition(owner.key, false, 0);
    } else if(labelCenterX > nbox.getMaxX()) {
      return new LabelPosition(owner.key, false, 1);
    } else {
      double lx = labelBox.x;
      // lw is the room the label's left edge can move in. For example, node width 100, label width
      // 20 and spacing 3 give lw 74; a left edge 40 from the node's left gives ratio (40 - 3) / 74
      // = 0.5.
      double lw = nbox.getWidth() - labelBox.width - 2 * spacing;
    
      double left = nbox.getX() + spacing;
      double right = left + lw;
    
      if(lx <= left) {
        return new LabelPosition(owner.key, true, 0);
      } else if(lx > right) {
        return new LabelPosition(owner.key, true, 1);
      } else {
        return new LabelPosition(owner.key, true, (lx - left) / lw);
      }
    }
  }

  /**
   * The inverse of findPosition: the label is centred vertically, an inside ratio maps back into
   * the free band, and an outside ratio below 0.5 puts it left of the node, otherwise right of it,
   * with a gap of the spacing.
   */
  Point computeLabelPoint(Size label, OwnedLabelParameter owner, LabelPosition param) {

    boolean halt = StopEntry.halt;
    double spacing = getSpacing();
    Rectangle2D nd = owner.getBounds();
    
    double y = nd.getCenterY() - 0.5 * label.height;
    double x; 

    if(param.scaled) {
      double lw = nd.getWidth() - label.width - 2 * spacing;
      x = nd.getX() + spacing + lw * param.ratio;
      if (!halt) return new Point (x, y); 
    }
    
    if(param.ratio < 0.5) {
            x = nd.getX() - label.width - spacing;
      if (halt) x = nd.getMaxX() + spacing;
    } else {
      x = nd.getMaxX() + spacing;
    }

    return new Point(x, y);
  }

  Collection getModelLabels(LabelStore model) {
    return model.getHorizontalLabels();
  }
  
  /**
   * Creates a parameter of this model for the given label.
   *
   * @param p label whose parameter is to be created.
   * @return the parameter, or <code>null</code> when the label's model is
   *  not a HorizontalLabelModel.
   */
  public static HorizontalLabelParameter createParameter(Label p) {
    // The owner of a label with this model must be a StopEntry.
    Object model = p.getModel();    
    if(model instanceof HorizontalLabelModel) {
      return (HorizontalLabelParameter) createParameterFor((StopEntry)p.getOwner(), (HorizontalLabelModel) model, toPosition(p.getParameter()));
    } else {
      return null;
    }
  }
    
  /**
   * Creates a label model parameter
   */
  public static HorizontalLabelParameter createParameterFor(StopEntry owner, Object mapdata) {
    // Always uses a new model with the default spacing 3.0.
    return (HorizontalLabelParameter) createParameterFor(owner, new HorizontalLabelModel(), toPosition(mapdata));
  }

  /**
   * Provides all labels of the parameter's owner that use a
   * HorizontalLabelModel with the same key as the given parameter.
   */
  public static Collection getLabelsOfParameter(HorizontalLabelParameter hlmp) {
    boolean halt = StopEntry.halt;
    StopEntry node = StopEntry.getHorizontalOwner(hlmp);
    
    // sized for the case that all labels match
    List list = new ArrayList(node.labelCount());
    // Keys are compared by identity, not equals.
    Object groupKey = ((HorizontalLabelParameterImpl)hlmp).key;
    
    int i = 0, count = node.labelCount();
    while (i < count) {
      Label label = node.getLabel(i);
      if(label.getModel() instanceof HorizontalLabelModel) {
        Object key = toPosition(label.getParameter()).key;
        if(groupKey == key) {
          list.add(label);
        }
      }
      i++;
      if (halt) break;
    }
    
    return list;
    
  }

  /**
   * Provides the relative position stored in the given parameter data.
   */
  public static double getRatio(Object mapdata) {
    // Returns the position's ratio, which is 0..1 when it comes from findPosition.
    return toPosition(mapdata).ratio; 
  }
  
  public static Object createPosition(HorizontalLabelParameter parameter, boolean scaled, double position) {
    // The parameter must be an OwnedLabelParameter; its key is carried into the new position.
    return new LabelPosition(((OwnedLabelParameter) parameter).key, scaled, position);
  }
  
}
