/*
 * Copies single nodes and edges into a target Graph passed as a DataHolder. A node copy takes the
 * original box's frame, colours, text and selection state. An edge copy is either created from
 * what an EdgeMode route's getOther returns, or takes the original's colour, end points and bends.
 * getRoot supplies an empty Graph, and the two link hooks do nothing.
 */
package app.table;

import java.util.Map;

import app.reflect.DataHolder;
import app.reflect.Edge;
import app.reflect.Node2;
import b.util.CopyFactory;

/**
 * Copies nodes with their boxes and selection, and edges with their drawing, into a {@link Graph}.
 */
public class DefaultCopyFactory implements CopyFactory {
  public Node2 wrapNode(DataHolder target, Node2 original) {
    // The target must be a Graph, or this cast throws ClassCastException.
    Graph graph = (Graph) target;
    Node2 copy = graph.createNode();
    NodeBox from = original.getGraph().getBox(original);
    NodeBox to = graph.getBox(copy);
    to.setFrame(from.getX(), from.getY(), from.getWidth(), from.getHeight());
    to.setFillColor(from.getFillColor());
    to.setColor(from.getColor());
    to.setText(from.getText());
    graph.setSelected(copy, original.getGraph().isSelected(original));
    return copy;
  }

  public Edge wrapEdge(DataHolder target, Node2 source, Node2 targetNode, Edge original) {
    Graph graph = (Graph) target;
    Route from = original.getGraph().getRoute(original);
    // Such routes return at once, so none of the colour, end point or bend copying below applies
    // to them.
    if (from instanceof EdgeMode) {
      return graph.createEdge(source, targetNode, from.getOther());
    }
    Edge copy = graph.createEdge(source, targetNode);
    Route to = graph.getRoute(copy);
    to.setColor(from.getColor());
    to.setSourcePoint(from.getSourcePoint());
    to.setTargetPoint(from.getTargetPoint());
    for (PointIterator it = from.getPoints(); it.hasNext();) {
      RoutePoint p = it.next();
      to.addPoint(p.getX(), p.getY());
    }
    return copy;
  }

  public DataHolder getRoot() {
    return new Graph();
  }

  /** Nothing graph-wide is copied before the nodes. */
  public void linkNodes(DataHolder source, DataHolder target) {
  }

  /** Nothing graph-wide is copied after the edges. */
  public void linkNodesWithMaps(DataHolder source, DataHolder target, Map nodeMap, Map edgeMap) {
  }
}
