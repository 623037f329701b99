/*
 * Writes a graph as a single GML graph list, using the keys that GmlContext reads back. Each node
 * comes first, with an id, a label and graphics for its centre, size and colours; then each edge
 * follows, with its end ids and graphics. Every begin is paired with an end, so the writer's depth
 * returns to where it started.
 */
package graph.format.gml;

import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.Node2;
import app.reflect.NodeCursor;
import app.table.Graph;
import app.table.NodeBox;
import app.table.PointIterator;
import app.table.Route;
import app.table.RoutePoint;
import graph.format.GmlFormat;

/**
 * Writes a graph as one GML graph list: its nodes with their boxes, its edges with their routes.
 * Nodes are numbered by their index in the graph.
 */
public class GraphSerializer {
  public void serialize(Graph g, GmlWriter w) {
    w.begin("graph");
    w.attribute("directed", 1);
    for (NodeCursor nc = g.nodeCursor(); nc.ok(); nc.next()) {
      Node2 n = nc.node();
      NodeBox box = g.getNodeBox(n);
      w.begin("node");
      // The index serves as the id that edges use for their source and target.
      w.attribute("id", n.index());
      w.attribute("label", box.getText());
      w.begin("graphics");
      // These are centre coordinates, which GmlContext passes to setCenter on reading.
      w.attribute("x", box.getCenterX());
      w.attribute("y", box.getCenterY());
      w.attribute("w", box.getWidth());
      w.attribute("h", box.getHeight());
      w.attribute("fill", GmlFormat.colorToHex(box.getFillColor()));
      w.attribute("outline", GmlFormat.colorToHex(box.getColor()));
      w.end();
      w.end();
    }
    for (EdgeCursor ec = g.edgeCursor(); ec.ok(); ec.next()) {
      Edge e = ec.edge();
      Route route = g.getRoute(e);
      w.begin("edge");
      w.attribute("source", e.getSource().index());
      w.attribute("target", e.getTarget().index());
      w.begin("graphics");
      w.attribute("fill", GmlFormat.colorToHex(route.getColor()));
      // The Line list is left out for a route without points, and the reader then adds none.
      if (route.pointCount() > 0) {
        w.begin("Line");
        for (PointIterator it = route.getPoints(); it.hasNext();) {
          RoutePoint p = it.next();
          w.begin("point");
          w.attribute("x", p.getX());
          w.attribute("y", p.getY());
          w.end();
        }
        w.end();
      }
      w.end();
      w.end();
    }
    w.end();
  }
}
