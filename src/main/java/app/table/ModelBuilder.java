package app.table;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Builds the node and label models of the nodes in a scope, a node at a time, as its models are
 * taken; models without content are dropped.
 */
public class ModelBuilder {
  final Graph source;
  private final Collection scope;
  /**
   * The models built so far.
   */
  final ArrayList models = new ArrayList();
  /**
   * The models with content that are not taken yet; no further node is modelled while one waits.
   */
  final ArrayList pending = new ArrayList();
  private final IncrementalStep nodes;
  private boolean done;

  /**
   * A builder for the nodes of the graph that are in the scope, or for all of them when the scope
   * is null.
   */
  public ModelBuilder(Graph source, Collection scope) {
    this.source = source;
    this.scope = scope;
    nodes = new GraphElementIterator(this);
  }

  static Collection getScope(ModelBuilder builder) {
    return builder.scope;
  }

  /**
   * The next model with content, building the models of further nodes as needed; null once all
   * are taken.
   */
  public Object next() {
    while (pending.isEmpty() && !done) {
      done = nodes.hasNext();
    }
    return pending.isEmpty() ? null : pending.remove(0);
  }

  public List getModels() {
    return models;
  }
}
