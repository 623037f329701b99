package app.table;

/** Routing component: the port hooks of a configured edge. */
public interface eh extends b.d.eh {}
