package b.util;

import java.util.HashMap;
import java.util.Map;

import app.reflect.DataHolder;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.Node2;
import app.reflect.NodeCursor;

/**
 * Copies the nodes and edges of one graph into another through the factory of its options.
 */
public class CopierBase {
  private final CopyOptions options;

  protected CopierBase(CopyOptions options) {
    this.options = options;
  }

  /** Copies {@code source} into a new graph made by the factory and returns that graph. */
  public DataHolder copy(DataHolder source) {
    DataHolder target = options.getCopyFactory().getRoot();
    copyGraph(source, target, new HashMap(), new HashMap());
    return target;
  }

  /**
   * Copies every node and edge of {@code source} into {@code target} and fills the maps from
   * originals to copies.
   */
  public void copyGraph(DataHolder source, DataHolder target, Map nodeMap, Map edgeMap) {
    CopyFactory factory = options.getCopyFactory();
    prepareCopy(source, target);
    for (NodeCursor nc = source.nodeCursor(); nc.ok(); nc.next()) {
      Node2 copy = factory.wrapNode(target, nc.node());
      nodeMap.put(nc.node(), copy);
      copyNode(nc.node(), copy);
    }
    for (EdgeCursor ec = source.edgeCursor(); ec.ok(); ec.next()) {
      Edge e = ec.edge();
      Edge copy = factory.wrapEdge(target, (Node2) nodeMap.get(e.getSource()),
          (Node2) nodeMap.get(e.getTarget()), e);
      edgeMap.put(e, copy);
      copyEdge(e, copy);
    }
    factory.linkNodesWithMaps(source, target, nodeMap, edgeMap);
  }

  /** Called before anything is copied. */
  protected void prepareCopy(DataHolder source, DataHolder target) {
    options.getCopyFactory().linkNodes(source, target);
  }

  /** Called after {@code target} was made as the copy of {@code source}. */
  protected void copyNode(Node2 source, Node2 target) {
  }

  /** Called after {@code target} was made as the copy of {@code source}. */
  protected void copyEdge(Edge source, Edge target) {
  }
}
