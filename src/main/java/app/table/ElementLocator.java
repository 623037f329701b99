package app.table;

/**
 * Finds the element of a graph at a world point.
 */
public interface ElementLocator {
  HitResult findElementAt(double x, double y, int hitModes, boolean selected);
}
