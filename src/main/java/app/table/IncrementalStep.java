package app.table;

/**
 * A piece of work that a {@link ModelBuilder} runs again until it reports that it is done.
 */
interface IncrementalStep {
  /**
   * Does the next part of the work; true once nothing is left.
   */
  boolean hasNext();
}
