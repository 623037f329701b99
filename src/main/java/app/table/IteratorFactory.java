package app.table;

import java.util.Iterator;

/**
 * Lists the elements of a graph that a hit test tries, in the order it tries them.
 */
public interface IteratorFactory {
  /** Hit mode bits: which kinds of elements are tried. */
  int NODES = 0x1;
  int EDGES = 0x2;
  int BENDS = 0x4;
  /** The handles at the two ends of each route. */
  int HANDLES = 0x8;
  int PORTS = 0x10;
  int LABELS = 0x40;

  Iterator createIterator(Graph graph, int hitModes);
}
