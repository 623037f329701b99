package app.reflect;

/**
 * A cursor over the cells of a {@link ColorList}.
 */
public interface ListCursor extends app.util.ListCursor {
}
