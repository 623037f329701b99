/*
 * Supplies style values for a node, treating it as bordered when any border inset is positive. A
 * bordered node reports its stroke and color as border values and null for the line; an unbordered
 * node does the reverse. The fill color is the node's fill color in both roles. Only StopEntry
 * nodes can have insets.
 */
package graph.linestyle;

import app.geom.InsetsData;
import app.table.LineStroke;
import app.table.NodeBox;

import java.awt.Color;
import java.awt.Stroke;

class StrokeProvider implements StyleProvider {

  /**
   * When set, the node's own stroke is replaced by a wider one of the same type.
   */
  private final boolean scaled;
  
  StrokeProvider(boolean scaled) {
    this.scaled = scaled;
  }
  
  public Stroke getBorderStroke(NodeBox node) {
    if(hasInsets(node)) {
      return createStroke(node);
    } else {
      return null;
    }
  }

  public Color getBorderColor(NodeBox node) {
    if(hasInsets(node)) {
      return node.getColor();
    } else {
      return null;
    }
  }

  public Color getBorderFillColor(NodeBox node) {
    return node.getFillColor();
  }

  public Stroke getLineStroke(NodeBox node) {
    if(hasInsets(node)) {
      return null;
    } else {
      return createStroke(node);
    }
  }

  public Color getLineColor(NodeBox node) {
    if(hasInsets(node)) {
      return null;
    } else {
      return node.getColor();
    }
  }

  public Color getFillColor(NodeBox node) {
    return node.getFillColor();
  }

  private Stroke createStroke(NodeBox node) {
    LineStroke pen = node.getStroke();
    if(scaled) {
      // The width is rounded up and then widened by 2, so a width of 1.5 gives 4.
      return LineStroke.create((int)Math.ceil(pen.getLineWidth())+2, pen.getType());
    } else {
      return pen;
    }
  }

  /**
   * A single positive side is enough; if every side is zero or negative, the node counts as
   * unbordered.
   */
  private boolean hasInsets(NodeBox node) {
    InsetsData insets = getNodeInsets(node); 
    return 
      (insets.top > 0 ||
      insets.left    > 0 ||
      insets.bottom    > 0 ||
      insets.right     > 0);
  }

  /**
   * Nodes that are not StopEntry get zero insets, so their stroke and color fall into the line
   * role.
   */
  private InsetsData getNodeInsets(NodeBox node) {
    if(node instanceof StopEntry) {
      StopEntry entry = (StopEntry) node;
      return entry.getBorder().getInsets();
    } else {
      return new InsetsData(0, 0, 0, 0);
    }
  }
  
}
