package app.table;

/**
 * Per-thread scratch storage for path computations.
 */
final class Scratch {
  private static final ThreadLocal<Scratch> LOCAL = ThreadLocal.withInitial(Scratch::new);

  /** Room for the coordinates of one path segment. */
  final float[] coords = new float[6];

  static Scratch get() {
    return LOCAL.get();
  }
}
