package app.table;

import app.io.graphml.GraphObject;

import java.awt.geom.Rectangle2D;

/**
 * A text shown at a node box or along an edge route, placed by its label model and model
 * parameter.
 */
public class Label implements GraphObject {
  Object owner;
  private String text;
  private Object model;
  private Object parameter;
  private double x;
  private double y;
  private double width;
  private double height;

  public Label(String text) {
    this.text = text;
  }

  /**
   * The node box or route that holds this label, or null before it is added to one.
   */
  public Object getOwner() {
    return owner;
  }

  public String getText() {
    return text;
  }

  public void setText(String text) {
    this.text = text;
  }

  public Object getModel() {
    return model;
  }

  public void setModel(Object model) {
    this.model = model;
  }

  public Object getParameter() {
    return parameter;
  }

  public void setParameter(Object parameter) {
    this.parameter = parameter;
  }

  /**
   * Places the label's box in world coordinates.
   */
  public void setFrame(double x, double y, double width, double height) {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
  }

  /**
   * The label's box in world coordinates.
   */
  public Rectangle2D getBounds() {
    return new Rectangle2D.Double(x, y, width, height);
  }

  /**
   * Adds the label's box to the bounds; a label without a size adds nothing.
   */
  public void extendBounds(Rectangle2D bounds) {
    if (width > 0 && height > 0) {
      bounds.add(new Rectangle2D.Double(x, y, width, height));
    }
  }
}
