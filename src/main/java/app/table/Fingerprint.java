package app.table;

/**
 * Holder of hidden string keys. Stand-in: the keys are not decoded here, every key is 0.
 */
public final class Fingerprint {
  private Fingerprint() {
  }

  public static Fingerprint create(long high, long low, Object link) {
    return new Fingerprint();
  }

  public static Fingerprint createLinked(long high, long low, Object link) {
    return new Fingerprint();
  }

  public long derive(long step) {
    return 0L;
  }

  public long advance(long step) {
    return 0L;
  }
}
