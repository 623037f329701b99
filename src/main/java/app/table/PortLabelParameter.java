package app.table;

/**
 * Where a {@link PortLabelModel} puts a label: a position (0 north, 1 south, 2 east, 3 west,
 * 4 center) and the reference to the label it belongs to.
 */
public class PortLabelParameter {
  final Object model;
  final byte position;

  public PortLabelParameter(Object model, byte position) {
    this.model = model;
    this.position = position;
  }
}
