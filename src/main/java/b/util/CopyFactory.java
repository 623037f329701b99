package b.util;

import java.util.Map;

import app.reflect.DataHolder;
import app.reflect.Edge;
import app.reflect.Node2;

/**
 * Makes the copies of nodes and edges for a {@link CopierBase}.
 */
public interface CopyFactory {
  /** Makes a copy of {@code original} in {@code target}. */
  Node2 wrapNode(DataHolder target, Node2 original);

  /** Makes a copy of {@code original} in {@code target} between the two copied end nodes. */
  Edge wrapEdge(DataHolder target, Node2 source, Node2 targetNode, Edge original);

  /** Makes a new empty graph to copy into. */
  DataHolder getRoot();

  /** Called before the nodes of {@code source} are copied into {@code target}. */
  void linkNodes(DataHolder source, DataHolder target);

  /** Called after the copy, with the maps from originals to copies. */
  void linkNodesWithMaps(DataHolder source, DataHolder target, Map nodeMap, Map edgeMap);
}
