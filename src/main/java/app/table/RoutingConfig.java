package app.table;

/**
 * A named set of routing components, registered in the {@link RoutingRegistry} and activated on a
 * {@link Router}.
 */
final class RoutingConfig {
  final String name;
  eb styleHelper;
  fj viewHelper;
  jP nodeHelper;
  j4 edgeHelper;
  ay anchorHelper;
  kG pathCalculator;
  fy labelHelper;
  ch lineHelper;
  eh portHelper;
  dS routeHelper;
  c6 bendHandler;
  cQ tieHelper;
  cJ cornerHelper;
  bt shapeHelper;
  b5 boxHelper;
  hz dataHelper;

  RoutingConfig(String name) {
    this.name = name;
  }
}
