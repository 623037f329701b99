package app.table;

import app.geom.BoxShape;

/**
 * The box of the node a label is placed at.
 */
public class PlacementInfo {
  private final BoxShape nodeLayout;

  public PlacementInfo(BoxShape nodeLayout) {
    this.nodeLayout = nodeLayout;
  }

  public BoxShape getNodeLayout() {
    return nodeLayout;
  }
}
