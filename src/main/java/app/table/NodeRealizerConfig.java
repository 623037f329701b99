package app.table;

import b.d.a.J;

/**
 * A named set of node realizer components, registered in {@link NodeRealizerConfigs} and applied
 * to a {@link NodeRealizer}.
 */
final class NodeRealizerConfig {
  final String name;
  ce nodeLabelConfig;
  aH edgeLabelConfig;
  hX groupConfig;
  eP nodeStyleConfig;
  bM selectionConfig;
  bx shapeConfig;
  ho colorConfig;
  gm positionConfig;
  kQ sizeConfig;
  cF fontConfig;
  jZ decorationConfig;
  J layoutConfig;
  hS insetConfig;
  dP configListener;
  cy markerConfig;
  cc autoSizeConfig;
  e5 viewConfig;

  NodeRealizerConfig(String name) {
    this.name = name;
  }
}
