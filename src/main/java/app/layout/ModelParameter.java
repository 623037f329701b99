package app.layout;

/**
 * Where a label model places a label.
 */
public interface ModelParameter {
}
