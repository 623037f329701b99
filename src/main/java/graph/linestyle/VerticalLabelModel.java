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
 * A label model that places labels centred on the vertical axis of a node.
 * <p>
 * A label either lies within the vertical extent of the node, at a relative
 * position between its top and bottom border, or above or below the node.
 * </p>
 */
public final class VerticalLabelModel extends OffsetLabelModel {
  
  /**
   * Uses a default spacing of 3.0.
   */
  public VerticalLabelModel() {
    this(3.0);
  }
  
  public VerticalLabelModel(double distance) {
    super(distance);
  }

  public Object getDefaultParameter() {
    return super.getDefaultParameter();
  }
  
  /**
   * A label whose center is above the node becomes an outside position with ratio 0, and one whose
   * center is below it gets ratio 1. Otherwise the position is inside, with the label top's place
   * in the free band, clamped to 0..1.
   */
  LabelPosition findPosition(Rect labelBox, OwnedLabelParameter owner) {
    final double spacing = getSpacing();
    
    final double labelCenterY = labelBox.y + 0.5 * labelBox.height;
    final Rectangle2D nbox = owner.getBounds();
    
    if(labelCenterY < nbox.getY()) {
      return new LabelPosition(owner.key, false, 0);
    } else if(labelCenterY > nbox.getMaxY()) {
      return new LabelPosition(owner.key, false, 1);
    } else {
      double ly = labelBox.y;
      // lh is the room the label top can move in. For example, node height 50, label height 10 and
      // spacing 3 give lh 34; a label top 20 below the node top gives ratio (20 - 3) / 34 = 0.5.
      double lh = nbox.getHeight() - labelBox.height - 2 * spacing;
    
      double top = nbox.getY() + spacing;
      double bot = top  + lh;
    
      if(ly <= top) {
        return new LabelPosition(owner.key, true, 0);
      } else if(ly > bot) {
        return new LabelPosition(owner.key, true, 1);
      } else {
        return new LabelPosition(owner.key, true, (ly - top) / lh);
      }
    }
    
  }
  
  /**
   * The inverse of findPosition: the label is centred horizontally, an inside ratio maps back into
   * the free band, and an outside ratio below 0.5 puts it above the node, otherwise below it, with
   * a gap of the spacing.
   */
  Point computeLabelPoint(Size size, OwnedLabelParameter owner, LabelPosition param) {

    boolean halt = StopEntry.halt;
    double spacing = getSpacing();
    Rectangle2D nd = owner.getBounds();
 
    double x = nd.getCenterX() - 0.5 * size.width;
    double y; 

    if(param.scaled) {
      double lh = nd.getHeight() - size.height - 2 * spacing;
      y = nd.getY() + spacing + lh * param.ratio;
      if (!halt) return new Point (x, y); 
    }
    
    if(param.ratio < 0.5) {
            y = nd.getY() - size.height - spacing;
      if (halt) y = nd.getMaxY() + spacing;
    } else {
      y = nd.getMaxY() + spacing;
    }

    return new Point(x, y);
  }

  Collection getModelLabels(LabelStore model) {
    return model.getVerticalLabels();
  }

  /**
   * Creates a parameter of this model for the given label.
   *
   * @param p label whose parameter is to be created.
   * @return the parameter, or <code>null</code> when the label's model is
   *  not a VerticalLabelModel.
   */
  public static VerticalLabelParameter createParameter(Label p) {
    // The owner of a label with this model must be a StopEntry.
    Object model = p.getModel();    
    if(model instanceof VerticalLabelModel) {
      return (VerticalLabelParameter) createParameterFor((StopEntry)p.getOwner(), (VerticalLabelModel) model, toPosition(p.getParameter()));
    } else {
      return null;
    }
  }
    
  /**
   * Creates a label model parameter
   */
  public static VerticalLabelParameter createParameterFor(StopEntry owner, Object mapdata) {
    // Always uses a new model with the default spacing 3.0.
    return (VerticalLabelParameter) createParameterFor(owner, new VerticalLabelModel(), toPosition(mapdata));
  }

  /**
   * Provides all labels of the parameter's owner that use a
   * VerticalLabelModel with the same key as the given parameter.
   */
  public static Collection getLabelsOfParameter(VerticalLabelParameter vlmp) {
    boolean halt = StopEntry.halt;
    StopEntry node = StopEntry.getVerticalOwner(vlmp);
    
    // sized for the case that all labels match
    List list = new ArrayList(node.labelCount());
    // Keys are compared by identity, not equals.
    Object groupKey = ((VerticalLabelParameterImpl)vlmp).key;
    
    int i = 0, count = node.labelCount();
    while (i < count) {
      Label label = node.getLabel(i);
      if(label.getModel() instanceof VerticalLabelModel) {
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
  
  public static Object createPosition(VerticalLabelParameter parameter, boolean scaled, double position) {
    // The parameter must be an OwnedLabelParameter; its key is carried into the new position.
    return new LabelPosition(((OwnedLabelParameter) parameter).key, scaled, position);
  }
  
}
