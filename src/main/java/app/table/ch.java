package app.table;

/** Routing component: the line hooks of a configured edge. */
public interface ch extends b.d.ch {}
