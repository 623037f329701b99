package app.table;

/** Routing component: the bend handler (required) of a configured edge. */
public interface c6 extends b.d.c6 {}
