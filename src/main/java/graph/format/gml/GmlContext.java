/*
 * Builds a graph from the keys, values and lists that a GML reader sends. A stack of lists mirrors
 * the nesting of the input: begin opens a list under the current one, attribute adds a pair to the
 * innermost list, and end closes that list. When a list directly under the root and named graph
 * closes, build clears the graph and fills it from that list's node and edge entries. The reader
 * must call finish after the input, which fails unless at least one such list was built.
 */
package graph.format.gml;

import app.reflect.Edge;
import app.reflect.Node2;
import app.table.Graph;
import app.table.NodeBox;
import app.table.Route;
import graph.format.GmlFormat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Takes the keys, values and lists that a reader finds and, when the graph list closes, fills
 * the graph with its nodes and edges. Each list is kept as its key-value pairs in order.
 */
public class GmlContext {
  private final Graph graph;
  /**
   * The root list stays at the bottom of the stack. Each pair is a two-element array of key and
   * value, and the value of a section is its nested list.
   */
  private final LinkedList<List<Object[]>> lists = new LinkedList<List<Object[]>>();
  private boolean graphRead;

  public GmlContext(Graph graph) {
    this.graph = graph;
    lists.push(new ArrayList<Object[]>());
  }

  public void begin(String key) {
    List<Object[]> list = new ArrayList<Object[]>();
    // The pair is added to the enclosing list before the new list is pushed, so the new list stays
    // the last entry of its parent until it closes.
    lists.peek().add(new Object[]{key, list});
    lists.push(list);
  }

  public void attribute(String key, Object value) {
    lists.peek().add(new Object[]{key, value});
  }

  public void end() throws IOException {
    List<Object[]> list = lists.pop();
    // After the pop, a stack holding only the root means the closed list was top level. Its key is
    // the root's last pair, because nothing is added to the root while that list is open. Each
    // top-level graph list clears the graph again, so the last one read wins.
    if (lists.size() == 1 && "graph".equals(key(lists.peek()))) {
      try {
        build(list);
      } catch (NumberFormatException ex) {
        throw new IOException("bad colour: " + ex.getMessage(), ex);
      }
      graphRead = true;
    }
  }

  /**
   * Called by the reader at the end of the input.
   * @throws IOException if no graph list was read
   */
  public void finish() throws IOException {
    if (!graphRead) {
      throw new IOException("no graph found");
    }
  }

  private static String key(List<Object[]> list) {
    return (String) list.get(list.size() - 1)[0];
  }

  private void build(List<Object[]> items) throws IOException {
    graph.clear();
    Map<Object, Node2> ids = new HashMap<Object, Node2>();
    // Nodes are made in a first pass so that an edge can name a node that appears after it.
    for (Object[] item : items) {
      if ("node".equals(item[0]) && item[1] instanceof List) {
        List<Object[]> node = list(item[1]);
        Node2 n = graph.createNode();
        // Ids are matched with equals on the parsed values, so an edge source of 1.0 (a Double)
        // does not find a node with id 1 (an Integer). A repeated id maps to the later node, and a
        // node without an id is stored under null.
        ids.put(value(node, "id"), n);
        NodeBox box = graph.getNodeBox(n);
        Object label = value(node, "label");
        if (label != null) {
          box.setText(label.toString());
        }
        List<Object[]> gfx = list(value(node, "graphics"));
        if (gfx != null) {
          // A missing or non-numeric key keeps the box's current value. For example, graphics with
          // only x 50 changes the centre's x and leaves the width, height and y as they are.
          box.setSize(number(gfx, "w", box.getWidth()), number(gfx, "h", box.getHeight()));
          box.setCenter(number(gfx, "x", box.getCenterX()), number(gfx, "y", box.getCenterY()));
          if (value(gfx, "fill") instanceof String) {
            box.setFillColor(GmlFormat.parseColor((String) value(gfx, "fill")));
          }
          if (value(gfx, "outline") instanceof String) {
            box.setColor(GmlFormat.parseColor((String) value(gfx, "outline")));
          }
        }
      }
    }
    for (Object[] item : items) {
      if ("edge".equals(item[0]) && item[1] instanceof List) {
        List<Object[]> edge = list(item[1]);
        Node2 s = ids.get(value(edge, "source"));
        Node2 t = ids.get(value(edge, "target"));
        if (s == null || t == null) {
          throw new IOException("edge with unknown end: " + value(edge, "source") + " -> " + value(edge, "target"));
        }
        Edge e = graph.createEdge(s, t);
        Route route = graph.getRoute(e);
        List<Object[]> gfx = list(value(edge, "graphics"));
        if (gfx != null) {
          if (value(gfx, "fill") instanceof String) {
            route.setColor(GmlFormat.parseColor((String) value(gfx, "fill")));
          }
          List<Object[]> line = list(value(gfx, "Line"));
          if (line != null) {
            // Only point entries that hold lists become route points, in their order, and a
            // missing x or y is taken as 0.
            for (Object[] point : line) {
              if ("point".equals(point[0]) && point[1] instanceof List) {
                route.addPoint(number(list(point[1]), "x", 0), number(list(point[1]), "y", 0));
              }
            }
          }
        }
      }
    }
  }

  @SuppressWarnings("unchecked")
  private static List<Object[]> list(Object value) {
    return value instanceof List ? (List<Object[]>) value : null;
  }

  /**
   * The first pair with the key is returned, so a repeated key is ignored; the result is null when
   * the key is absent.
   */
  private static Object value(List<Object[]> list, String key) {
    for (Object[] item : list) {
      if (key.equals(item[0])) {
        return item[1];
      }
    }
    return null;
  }

  private static double number(List<Object[]> list, String key, double fallback) {
    Object v = value(list, key);
    // A string such as "5" is not a Number and gives the fallback.
    return v instanceof Number ? ((Number) v).doubleValue() : fallback;
  }
}
