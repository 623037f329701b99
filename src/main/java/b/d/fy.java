package b.d;

/** Key under which the routing registry holds the label hooks of a configuration; see app.table.fy. */
public interface fy {}
