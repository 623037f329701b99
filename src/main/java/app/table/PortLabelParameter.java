package app.table;

/**
 * Where a {@link PortLabelModel} puts a label: a position (0 north, 1 south, 2 east, 3 west,
 * 4 center) and the reference to the label it belongs to.
 */
public class PortLabelParameter {
  final Object labelReference;
  final byte position;

  public PortLabelParameter(Object labelReference, byte position) {
    this.labelReference = labelReference;
    this.position = position;
  }
}
