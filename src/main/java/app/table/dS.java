package app.table;

/** Routing component: the route hooks of a configured edge. */
public interface dS extends b.d.dS {}
