package layout.grouping;

import app.layout.LayoutGraph;
import app.layout.Layouter;

/**
 * Layout stage that does nothing.
 */
class NoOpLayouter implements Layouter {

  /**
   * It accepts every graph, so it can fill any slot that requires a layouter.
   */
  public boolean canLayout(LayoutGraph graph) {
    return true;
  }

  public void doLayout(LayoutGraph graph) {
    // do nothing
  }

}
