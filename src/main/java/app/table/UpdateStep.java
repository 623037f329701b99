package app.table;

/**
 * A change of a graph as two graph states: the one before it (its backward part) and the one
 * after it (its forward part); either may be missing.
 */
class UpdateStep {
  final Object first;
  final Object second;

  UpdateStep(Object first, Object second) {
    this.first = first;
    this.second = second;
  }

  boolean hasForward() {
    return second != null;
  }

  Object getForward() {
    return second;
  }

  boolean hasBackward() {
    return first != null;
  }

  Object getBackward() {
    return first;
  }
}
