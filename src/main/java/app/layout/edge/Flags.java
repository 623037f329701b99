package app.layout.edge;

/**
 * Static switches of the edge layout package; off (0) unless set.
 */
class Flags {
  static int active;
}
