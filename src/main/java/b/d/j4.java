package b.d;

/** Key under which the routing registry holds the edge-side hooks of a configuration; see app.table.j4. */
public interface j4 {}
