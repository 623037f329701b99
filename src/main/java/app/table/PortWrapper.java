package app.table;

/**
 * A port that answers with the place of another port.
 */
public class PortWrapper extends ItemPort {
  private final ItemPort port;

  public PortWrapper(ItemPort port) {
    super(port.route, port.source);
    this.port = port;
  }

  public double getX(NodeBox box) {
    return port.getX(box);
  }

  public double getY(NodeBox box) {
    return port.getY(box);
  }
}
