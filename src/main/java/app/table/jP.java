package app.table;

/** Routing component: the node-side hooks of a configured edge. */
public interface jP extends b.d.jP {}
