package app.table;

/**
 * Keeps the dragged point on the vertical line through the drag origin.
 */
public class HorizontalSpacingResult extends SnapResult {
  public HorizontalSpacingResult(SnapGuideOverlay overlay, double weight, HorizontalSpacingProbe probe) {
    super(weight, probe, true, probe.to.x);
  }
}
