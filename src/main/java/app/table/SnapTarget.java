package app.table;

/**
 * What a snap result snaps to: a line, a stop, a size bucket, a candidate or a probe.
 */
public interface SnapTarget {
}
