package app.table;

import app.reflect.Node2;

import java.awt.Color;
import java.awt.geom.Rectangle2D;

/**
 * The box that shows a node: its position, size, colours and label text.
 */
public class NodeBox {
  /**
   * Switch read by the edge modes and the zoom listener; off unless set.
   */
  public static boolean flag;
  /**
   * Switch read by the edge router; off unless set.
   */
  public static boolean onePass;

  private final Graph graph;
  private final Node2 node;
  private double x;
  private double y;
  private double width = 30;
  private double height = 30;
  private Color fillColor = Color.white;
  private Color color = Color.black;
  private String text = "";

  public NodeBox(Graph graph, Node2 node) {
    this.graph = graph;
    this.node = node;
  }

  public Graph getGraph() {
    return graph;
  }

  public Node2 getNode() {
    return node;
  }

  public double getX() {
    return x;
  }

  public double getY() {
    return y;
  }

  public double getWidth() {
    return width;
  }

  public double getHeight() {
    return height;
  }

  public double getCenterX() {
    return x + width / 2;
  }

  public double getCenterY() {
    return y + height / 2;
  }

  public void setLocation(double x, double y) {
    this.x = x;
    this.y = y;
  }

  public void setSize(double width, double height) {
    this.width = width;
    this.height = height;
  }

  public void setCenter(double x, double y) {
    setLocation(x - width / 2, y - height / 2);
  }

  public void setFrame(double x, double y, double width, double height) {
    setLocation(x, y);
    setSize(width, height);
  }

  public Rectangle2D getBounds() {
    return new Rectangle2D.Double(x, y, width, height);
  }

  public boolean containsPoint(double px, double py) {
    return px >= x && px <= x + width && py >= y && py <= y + height;
  }

  public Color getFillColor() {
    return fillColor;
  }

  public void setFillColor(Color fillColor) {
    this.fillColor = fillColor;
  }

  /**
   * The line colour of the border.
   */
  public Color getColor() {
    return color;
  }

  public void setColor(Color color) {
    this.color = color;
  }

  public String getText() {
    return text;
  }

  public void setText(String text) {
    this.text = text;
  }
}
