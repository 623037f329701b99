package app.table;

/**
 * Mark of a path calculator that ends the route at its ports whatever its bends, so that bends
 * inside an end box may be trimmed.
 */
public interface RouteTerminator {
}
