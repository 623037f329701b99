package app.table;

/**
 * A layout that an item of a routing order may carry.
 */
public interface LayoutItem {
}
