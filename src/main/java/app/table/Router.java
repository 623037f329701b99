package app.table;

import java.awt.geom.Point2D;

/**
 * An edge mode whose path and editing come from the components of a named configuration in the
 * {@link RoutingRegistry}; see {@link RoutingRegistry#activate(Router, String)}.
 */
public class Router extends EdgeMode implements ModeRoute {
  static Class ebClass;
  static Class fjClass;
  static Class jPClass;
  static Class j4Class;
  static Class ayClass;
  static Class kGClass;
  static Class fyClass;
  static Class chClass;
  static Class ehClass;
  static Class dSClass;
  static Class c6Class;
  static Class cQClass;
  static Class cJClass;
  static Class btClass;
  static Class b5Class;
  static Class hzClass;

  private RoutingConfig config = registry().getDefaultConfig();

  public Router() {
  }

  /** Starts as a copy of another mode, with its configuration if it is a router. */
  public Router(EdgeMode toCopy) {
    super(toCopy);
    if (toCopy instanceof Router) {
      config = ((Router) toCopy).config;
    }
  }

  /** The one registry of routing configurations. */
  public static RoutingRegistry registry() {
    return RoutingRegistry.instance;
  }

  static RoutingConfig getConfig(Router router) {
    return router.config;
  }

  static void setConfig(Router router, RoutingConfig config) {
    router.config = config;
  }

  /** The name of the active configuration. */
  public String getMode() {
    return config.name;
  }

  /** Tells the listeners that the drawing must be computed again. */
  public void refresh() {
    fireChanged();
  }

  public EdgeMode copy(EdgeMode copyFrom) {
    return new Router(copyFrom);
  }

  protected byte computePath(Point2D sourcePt, Point2D targetPt) {
    return config.pathCalculator.calculatePath(this, sourcePt, targetPt);
  }

  /** Class.forName that throws NoClassDefFoundError instead of a checked exception. */
  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
