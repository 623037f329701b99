package app.reflect;

/**
 * A cursor over the cells of a {@link CellList}.
 */
public interface ListCursor extends app.util.ListCursor {
}
