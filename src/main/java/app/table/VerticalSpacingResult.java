package app.table;

/**
 * Keeps the dragged point on the horizontal line through the drag origin.
 */
public class VerticalSpacingResult extends SnapResult {
  public VerticalSpacingResult(SnapGuideOverlay overlay, double weight, VerticalSpacingProbe probe) {
    super(weight, probe, false, probe.to.y);
  }
}
