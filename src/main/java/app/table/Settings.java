package app.table;

/**
 * Global switches; all are off.
 */
public final class Settings {
  public static boolean enabled;

  private Settings() {
  }
}
