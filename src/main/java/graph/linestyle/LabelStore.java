package graph.linestyle;

import java.util.Collection;

/**
 * Holds labels sorted by the axis their model places them on.
 */
interface LabelStore {
  Collection getHorizontalLabels();

  Collection getVerticalLabels();
}
