package app.table;

/** Routing component: the data hooks of a configured edge. */
public interface hz extends b.d.hz {}
