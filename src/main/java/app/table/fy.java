package app.table;

/** Routing component: the label hooks of a configured edge. */
public interface fy extends b.d.fy {}
