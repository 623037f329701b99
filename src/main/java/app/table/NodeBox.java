package app.table;

import app.geom.Bounds;
import app.geom.BoxShape;
import app.geom.Geometry;
import app.layout.NodeLayout;
import app.reflect.Node2;

import java.awt.Color;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

/**
 * The box that shows a node: its position, size, colours and label text.
 */
public class NodeBox extends BoxShape implements NodeLayout {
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
  private Color fillColor = Color.white;
  private Color color = Color.black;
  private String text = "";
  private SizeBounds sizeBounds;
  private boolean hidden;
  private final List<NodeLabel> labels = new ArrayList<NodeLabel>();
  private final List<NodePort> ports = new ArrayList<NodePort>();
  private LineStroke stroke = LineStroke.create(1, (byte) 0);

  public NodeBox(Graph graph, Node2 node) {
    this.graph = graph;
    this.node = node;
    setSize(30, 30);
  }

  public boolean isHidden() {
    return hidden;
  }

  public void setHidden(boolean hidden) {
    this.hidden = hidden;
  }

  public Graph getGraph() {
    return graph;
  }

  public Node2 getNode() {
    return node;
  }

  public double getCenterX() {
    return getX() + getWidth() / 2;
  }

  public double getCenterY() {
    return getY() + getHeight() / 2;
  }

  public void setFrame(double x, double y, double width, double height) {
    setLocation(x, y);
    setSize(width, height);
  }

  public Rectangle2D getBounds() {
    return new Rectangle2D.Double(getX(), getY(), getWidth(), getHeight());
  }

  public boolean containsPoint(double px, double py) {
    return px >= getX() && px <= getX() + getWidth() && py >= getY() && py <= getY() + getHeight();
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

  public void addLabel(NodeLabel label) {
    label.owner = this;
    labels.add(label);
  }

  public int labelCount() {
    return labels.size();
  }

  public NodeLabel getLabel(int i) {
    return labels.get(i);
  }

  public void addPort(NodePort port) {
    port.owner = this;
    ports.add(port);
  }

  public int portCount() {
    return ports.size();
  }

  public NodePort getPort(int i) {
    return ports.get(i);
  }

  /**
   * The stroke of the box's line; a plain line of width 1 unless set.
   */
  public LineStroke getStroke() {
    return stroke;
  }

  public void setStroke(LineStroke stroke) {
    this.stroke = stroke;
  }

  /**
   * The least and greatest size a resize may give the box, or null for no limits.
   */
  public SizeBounds getSizeBounds() {
    return sizeBounds;
  }

  public void setSizeBounds(SizeBounds sizeBounds) {
    this.sizeBounds = sizeBounds;
  }

  /**
   * The i-th label as label snapping sees it: this box is both its model box and its owner.
   */
  public LabelInfo getLabelInfo(int i) {
    Rectangle2D r = getLabel(i).getBounds();
    return new LabelInfo(this, this, null, 0, new Bounds(r.getX(), r.getY(), r.getWidth(), r.getHeight()));
  }

  public void setBounds(Rectangle2D r) {
    setFrame(r.getX(), r.getY(), r.getWidth(), r.getHeight());
  }

  /** Adds this box to the given bounds; bounds of negative width count as empty. */
  public void expandBounds(Rectangle2D.Double bounds) {
    Geometry.expand(bounds, getBounds());
  }
}
