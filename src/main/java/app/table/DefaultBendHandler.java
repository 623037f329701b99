package app.table;

/**
 * Bend handler of the default routing configuration: bends stay where the user drags them.
 */
public class DefaultBendHandler implements c6 {
}
