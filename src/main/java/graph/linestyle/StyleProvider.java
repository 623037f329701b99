package graph.linestyle;

import app.table.NodeBox;

import java.awt.Color;
import java.awt.Stroke;

/**
 * Gives the strokes and colours of a node's border and line; null where the node has none.
 */
public interface StyleProvider {
  Stroke getBorderStroke(NodeBox node);

  Color getBorderColor(NodeBox node);

  Color getBorderFillColor(NodeBox node);

  Stroke getLineStroke(NodeBox node);

  Color getLineColor(NodeBox node);

  Color getFillColor(NodeBox node);
}
