package app.table;

/**
 * Receiver of the edge that {@link EdgeRouter#routeEdgeAt} finds under a point.
 */
public interface RouteSink {
}
