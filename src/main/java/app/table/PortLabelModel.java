package app.table;

import java.util.Objects;

/**
 * A label model that places node labels at a port, at the distance of its offset.
 */
public class PortLabelModel {
  private final double offset;
  private final boolean localCandidatesEnabled;

  public PortLabelModel(double offset, boolean localCandidatesEnabled) {
    this.offset = offset;
    this.localCandidatesEnabled = localCandidatesEnabled;
  }

  public double getOffset() {
    return offset;
  }

  public boolean isLocalCandidatesEnabled() {
    return localCandidatesEnabled;
  }

  public static boolean isParameter(Object parameter) {
    return parameter instanceof PortLabelParameter;
  }

  public static PortLabelParameter toParameter(Object parameter) {
    return (PortLabelParameter) parameter;
  }

  /**
   * The label of the realizer that the parameter refers to, else the one placed with the
   * parameter; null if there is none.
   */
  public static NodeLabel findLabel(NodeRealizer realizer, Object parameter) {
    NodeLabel holder = null;
    for (int i = 0; i < realizer.labelCount(); i++) {
      NodeLabel label = realizer.getLabel(i);
      if (isParameter(parameter) && toParameter(parameter).labelReference == realizer.referenceFor(label)) {
        return label;
      }
      if (holder == null && label.getParameter() == parameter) {
        holder = label;
      }
    }
    return holder;
  }

  public boolean equals(Object o) {
    return o instanceof PortLabelModel && ((PortLabelModel) o).offset == offset
        && ((PortLabelModel) o).localCandidatesEnabled == localCandidatesEnabled;
  }

  public int hashCode() {
    return Objects.hash(offset, localCandidatesEnabled);
  }
}
