package app.table;

/**
 * Holder of hidden string keys, under a second name; the work is {@link Fingerprint}'s.
 */
public final class Chunk {
  private Chunk() {
  }

  public static Fingerprint create(long high, long low, Object link) {
    return Fingerprint.create(high, low, link);
  }

  public static Fingerprint createLinked(long high, long low, Object link) {
    return Fingerprint.createLinked(high, low, link);
  }
}
