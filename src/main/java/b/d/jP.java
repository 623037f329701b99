package b.d;

/** Key under which the routing registry holds the node-side hooks of a configuration; see app.table.jP. */
public interface jP {}
