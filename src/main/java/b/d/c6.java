package b.d;

/** Key under which the routing registry holds the bend handler (required) of a configuration; see app.table.c6. */
public interface c6 {}
