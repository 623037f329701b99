package app.table;

/**
 * A change of a graph as two graph states: the one before it (its backward part) and the one
 * after it (its forward part); either may be missing.
 */
class UpdateStep {
  private final Object backward;
  private final Object forward;

  UpdateStep(Object backward, Object forward) {
    this.backward = backward;
    this.forward = forward;
  }

  boolean hasForward() {
    return forward != null;
  }

  Object getForward() {
    return forward;
  }

  boolean hasBackward() {
    return backward != null;
  }

  Object getBackward() {
    return backward;
  }
}
