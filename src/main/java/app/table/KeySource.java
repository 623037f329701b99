package app.table;

/**
 * Holder of hidden string keys, under a third name; the work is {@link Fingerprint}'s.
 */
final class KeySource {
  private KeySource() {
  }

  static Fingerprint of(long high, long low, Object link) {
    return Fingerprint.create(high, low, link);
  }
}
