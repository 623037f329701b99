package b.d;

/** Key under which the routing registry holds the data hooks of a configuration; see app.table.hz. */
public interface hz {}
