package app.table;

/**
 * Something that can be activated and deactivated.
 */
public interface Activatable {
  void activate();

  void deactivate();
}
