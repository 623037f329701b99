package app.table;

/**
 * Mark of a path calculator that runs the route straight through its bends, so that bends inside
 * an end box may be trimmed.
 */
public interface RouteStub {
}
