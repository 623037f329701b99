package app.table;

/**
 * A piece of work run by a {@link TaskScheduler}.
 */
interface Step {
  /**
   * Does the work; true when the step is complete, false when it has to be run again later.
   */
  boolean advance();
}
