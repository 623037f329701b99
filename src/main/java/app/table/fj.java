package app.table;

/** Routing component: the view hooks of a configured edge. */
public interface fj extends b.d.fj {}
