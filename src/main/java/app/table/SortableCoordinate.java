/*
 * Wraps a coordinate and two anchors so the entries can be sorted by coordinate. Each entry can
 * also make a span layout at its coordinate.
 */
package app.table;

import app.util.Coordinate;

final class SortableCoordinate
implements Comparable
{
	final double coordinate;
	private final Anchor leftEdge;
	private final Anchor rightEdge;


    /**
     * Forward comparison operation to the underlying coordinate.
     */
    public int compareTo(Object o) {
        // The argument must be a SortableCoordinate, otherwise the cast throws ClassCastException.
        return Coordinate.compare(coordinate, ((SortableCoordinate) o).coordinate);
    }

    /**
     * Creates a new instance.
     */
    protected SortableCoordinate(double coordinate, Anchor leftEdge, Anchor rightEdge) {
        this.coordinate = coordinate;
        this.leftEdge = leftEdge;
        this.rightEdge = rightEdge;
    }

    /**
     * Always returns <code>null</code>.
     */
     public LayoutItem getLayout() {
        return null;
    }

    /**
     * Creates a span layout at this coordinate.
     */
     public SpanLayout createEdgeLayout(boolean vertical) {
        // The span is built at this coordinate with ratio 0.5, in the requested orientation.
        return new CoordinateSpanLayout(this, 0.5d, null, vertical, coordinate, null);
    }

    /**
     * Static accessors give package code the private anchors without instance getters.
     */
    static Anchor getRightEdge(SortableCoordinate w) {
        return w.rightEdge;
    }

    static Anchor getLeftEdge(SortableCoordinate w) {
        return w.leftEdge;
    }

}
