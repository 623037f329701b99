package app.table;

/** Routing component: the edge-side hooks of a configured edge. */
public interface j4 extends b.d.j4 {}
