package app.table;

/**
 * Binds an end of a route to a port of the box at that end.
 */
public class PortLinks {
  private final NodePort port;

  public PortLinks(NodePort port) {
    this.port = port;
  }

  /** Whether the point lies outside the linked port. */
  public boolean isClearAt(double x, double y) {
    return !port.contains(x, y);
  }

  /** The link of the route's source end, or null. */
  public static PortLinks findLink(Route route) {
    return route.sourceLink;
  }

  /** The link of the route's target end, or null. */
  public static PortLinks findOtherLink(Route route) {
    return route.targetLink;
  }

  public static void setLink(PortLinks link, Route route) {
    route.sourceLink = link;
  }

  public static void setOtherLink(PortLinks link, Route route) {
    route.targetLink = link;
  }
}
