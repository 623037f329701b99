package app.table;

import java.awt.geom.Rectangle2D;

/**
 * A port of a node box: a small square at an offset from the box center, whose label is the box's
 * label placed with the port's label model and parameter.
 */
public class NodePort {
  static final double SIZE = 6;

  NodeBox owner;
  private final double dx;
  private final double dy;
  private Object labelModel;
  private Object labelParameter;
  private boolean selected;

  public NodePort(double dx, double dy) {
    this.dx = dx;
    this.dy = dy;
  }

  /**
   * The realizer that holds this port, or null when it is held by none.
   */
  public NodeRealizer getRealizer() {
    return owner instanceof NodeRealizer ? (NodeRealizer) owner : null;
  }

  public double getCenterX() {
    return owner.getCenterX() + dx;
  }

  public double getCenterY() {
    return owner.getCenterY() + dy;
  }

  public Rectangle2D getBounds() {
    return new Rectangle2D.Double(getCenterX() - SIZE / 2, getCenterY() - SIZE / 2, SIZE, SIZE);
  }

  public boolean contains(double x, double y) {
    return getBounds().contains(x, y);
  }

  public void addToBounds(Rectangle2D bounds) {
    bounds.add(getBounds());
  }

  public Object getLabelModel() {
    return labelModel;
  }

  public Object getLabelParameter() {
    return labelParameter;
  }

  /**
   * Names the label of this port: the box label placed with the given model and parameter.
   */
  public void setLabel(Object model, Object parameter) {
    labelModel = model;
    labelParameter = parameter;
  }

  public boolean isSelected() {
    return selected;
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }
}
