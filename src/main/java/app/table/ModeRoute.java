package app.table;

/**
 * A route drawn by a named configuration of the routing registry, such as a {@link Router}.
 */
public interface ModeRoute {
  /** The one registry of routing configurations. */
  static RoutingRegistry registry() {
    return Router.registry();
  }

  /** The name of the configuration that draws the route. */
  String getMode();
}
