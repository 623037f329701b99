package graph.core;

import java.util.logging.Logger;

/**
 * Reports the progress of long tasks to the log of the reporting class.
 */
public final class ProgressReporter {
  private ProgressReporter() {
  }

  public static void report(Object source, String message) {
    Logger.getLogger(source.getClass().getName()).fine(message);
  }
}
