package app.layout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The weighted port constraints of a node, in the order they were added.
 */
public class PortConstraintSet {
  /**
   * Data key that maps each node to its PortConstraintSet.
   */
  public static final Object KEY = "app.layout.PortConstraintSet.KEY";

  private final List<ConstraintEntry> entries = new ArrayList<ConstraintEntry>();

  public void add(PortConstraint constraint, int weight) {
    entries.add(new ConstraintEntry(constraint, weight));
  }

  /**
   * Iterates the {@link ConstraintEntry} objects.
   */
  public Iterator entries() {
    return entries.iterator();
  }
}
