package app.table;

import java.util.Collection;

/**
 * The edge snapper that the overlay asks for the vertical axis.
 */
public class VerticalEdgeSnapper extends HorizontalEdgeSnapper {
  public VerticalEdgeSnapper(SnapGuideOverlay overlay, ItemModel model, Collection snaps, Collection spaced) {
    super(overlay, model, snaps, spaced);
  }
}
