package app.table;

/**
 * Keeps a view in step with the graph it shows: the view is registered with its graph, moves to a
 * graph that replaces it, and is refreshed when one of its properties changes.
 */
class GraphWatcher {
  private final GraphView view;
  private GraphView listener;

  GraphWatcher(GraphView view) {
    this.view = view;
    view.addPropertyChangeListener(new ValueChangeListener(this));
    refreshView();
  }

  /**
   * Registers the view with its current graph unless it is registered, then updates it.
   */
  void refreshView() {
    if (listener == null && view.getGraph() != null) {
      listener = view;
      view.getGraph().addListener(listener);
    }
    view.updateView();
  }

  static GraphView getListener(GraphWatcher watcher) {
    return watcher.listener;
  }

  static void setListener(GraphWatcher watcher, GraphView listener) {
    watcher.listener = listener;
  }
}
