package b.d;

/** Key under which the routing registry holds the path calculator (required) of a configuration; see app.table.kG. */
public interface kG {}
